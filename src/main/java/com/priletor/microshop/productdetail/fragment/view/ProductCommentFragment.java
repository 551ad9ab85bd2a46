package com.priletor.microshop.productdetail.fragment.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priletor.basebusiness.baserv.view.RvFragment;
import com.priletor.basebusiness.statistic.StatisticManager;
import com.priletor.basebusiness.util.ViewUtils;
import com.priletor.core.widget.recyclerview.itemdecoration.RecycleViewDivider;
import com.priletor.microshop.R;
import com.priletor.microshop.model.FaillistBean;
import com.priletor.microshop.model.ProductCommentTag;
import com.priletor.microshop.productdetail.fragment.presenter.comment.CommentContract;
import com.priletor.microshop.productdetail.fragment.presenter.comment.CommentPresenter;
import com.priletor.microshop.view.ProductCommentTagView;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.screen.DensityUtils;
import com.calravo.core.utils.string.StringUtils;
import com.calravo.refresh.ultrapulltorefresh.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment list whose header is a tag bar ("all" and "with images"). Changing tags reloads the list
 * through the presenter.
 */
public class ProductCommentFragment extends RvFragment<CommentPresenter> implements
        CommentContract.ProductCommentView {

    ProductCommentTagView tagView;
    FaillistBean failList;
    String productId;
    CustomTextView tipView;
    /**
     * Id of the selected tag, sent to the presenter as a string. 0 means all comments and 1 means
     * with images, matching the ids set in buildTags.
     */
    int selectedTag = 0;

    public static Fragment newInstance(String productId, FaillistBean faillistBean) {
        ProductCommentFragment fragment = new ProductCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("product_id", productId);
        bundle.putSerializable("faillist", faillistBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        // A 0.5 dp line at the top of the header, for example 1 px at density 2.
        View view = new View(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, DensityUtils.dip2px(getContext(), 0.5f));
        view.setBackgroundColor(getResources().getColor(R.color.color_f3f3f3));
        mRootHeaderView.addView(view, layoutParams);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager
                .VERTICAL, getResources().getDimensionPixelOffset(R.dimen.space_5_dp),
                getResources().getColor(R.color.biz_common_line)));

        // tagView is created here but used by initListener and getHeaderView, so initView must run
        // before both.
        tagView = new ProductCommentTagView(getActivity());
        StatisticManager.getInstance().onEvent("detail_comment", "open");
    }

    @Override
    public void parseArguments(Bundle bundle, boolean b) {
        if (bundle != null) {
            failList = (FaillistBean) bundle.getSerializable("faillist");
            productId = bundle.getString("product_id");
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        tagView.setOnTagClickListener(new ProductCommentTagView.OnTagClickListener() {
            @Override
            public void onTagClick(int i) {
                // Re-tapping the current tag does nothing. A real switch hides the footer tip,
                // shows loading and refreshes with the new tag id.
                if (selectedTag != i && mPresenter != null) {
                    selectedTag = i;
                    ViewUtils.setGone(tipView, true);
                    showLoadingView();
                    mPresenter.setTagId(selectedTag + "");
                    mPresenter.refreshData();
                }
            }
        });
    }

    /**
     * If no tags can be built (no failList or a total of 0), it shows the empty view and requests
     * nothing.
     */
    @Override
    public void loadInitialData() {//无数据默认加载评论
        mPresenter.setTagId(selectedTag + "");
        List<ProductCommentTag> list = buildTags();
        if (CollectionUtils.isEmpty(list)) {
            showEmptyView();
        } else {
            tagView.setTags(list, 18);
            mPresenter.requestData();
        }
    }

    @Override
    public View getHeaderView() {
        return tagView;
    }

    List<ProductCommentTag> buildTags() {
        List<ProductCommentTag> productCommentTags = new ArrayList<>();
        // Example: total 10 with 3 image comments gives "全部(10)" (selected) and "有图(3)". With a
        // total of 0, the list is empty even when the image count is positive.
        if (failList != null && failList.getTotal() > 0) {
            ProductCommentTag allTag = new ProductCommentTag();
            allTag.setId(0);
            allTag.setName("全部(" + failList.getTotal() + ")");
            allTag.setSelected(true);
            productCommentTags.add(allTag);

            if (failList != null && failList.getWith_img_count() > 0) {
                ProductCommentTag imgTag = new ProductCommentTag();
                imgTag.setId(1);
                imgTag.setName("有图(" + failList.getWith_img_count() + ")");
                imgTag.setSelected(false);
                productCommentTags.add(imgTag);
            }
        }
        return productCommentTags;
    }

    /**
     * Always returns false, so pull-to-refresh can never start on this list.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
        //禁止下拉刷新
        return false;
    }

    @Override
    public void showCommentTip() {
        // The tip is shown only on the "all" tag and only when the tip text is not blank.
        if (selectedTag == 0 && failList != null && !StringUtils.isBlank(failList.getComment_tip())) {
            // The footer is inflated and added once; later calls reuse tipView.
            if (tipView == null) {
                ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R
                        .layout.biz_layout_comment_bottom, null);
                tipView = (CustomTextView) viewGroup.findViewById(R.id.tv_remain_tip);
                mAdapterHelper.addFooterView(viewGroup);
            }
            ViewUtils.setGone(tipView, false);
            // While the tip footer is visible, load-more is switched off.
            mLoadMoreHelper.setLoadMoreState(false, false);
            tipView.setText(failList.getComment_tip());
        } else {
            ViewUtils.setGone(tipView, true);
        }
    }


    @Override
    public void showEmptyView() {
        if (mEmptyView == null) {
            return;
        }
        mEmptyView.setEmptyTextRes(R.string.biz_product_detail_no_comment);
        mEmptyView.setEmptyImageRes(R.drawable.no_data_img);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("product_id", productId);
            outState.putSerializable("faillist", failList);
        }
    }
}
