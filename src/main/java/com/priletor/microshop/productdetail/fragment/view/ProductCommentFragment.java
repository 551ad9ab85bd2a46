/*
 * Shows a product's comments as a list, with filter tags in a header above it. The product id and
 * a FaillistBean summary arrive as arguments. buildTags turns the summary into an "all" tag and,
 * when some comments have images, a "with images" tag. loadData then either shows the empty view
 * or sets the tags and asks CommentPresenter to refresh. A tag click sends the clicked value as
 * the presenter's tag id and refreshes. The presenter calls showCommentTip, which adds a text tip
 * in the list footer, and only while tag 0 is selected.
 */
package com.priletor.microshop.productdetail.fragment.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.calravo.core.utils.density.DensityUtils;
import com.calravo.core.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductCommentFragment extends RvFragment<CommentPresenter> implements
        CommentContract.ProductCommentView {

    /**
     * Created in initView and used by initListener and loadData, so initView has to run before
     * either of them.
     */
    ProductCommentTagView tagView;
    FaillistBean failList;
    String productId;
    CustomTextView tipView;
    /**
     * Currently selected tag; 0 is the "all" tag built by buildTags. It is sent to the presenter
     * as a string, so 0 becomes "0".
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
        // Adds a 0.5dp line in color f3f3f3 to the header, above the tag view added below.
        View view = new View(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, DensityUtils.dp2px(getContext(), 0.5f));
        view.setBackgroundColor(getResources().getColor(R.color.color_f3f3f3));
        mRootHeaderView.addView(view, layoutParams);
        // Puts a 5dp gap in biz_common_line color between comment items.
        getListView().addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager
                .VERTICAL, getResources().getDimensionPixelOffset(R.dimen.space_5_dp),
                getResources().getColor(R.color.biz_common_line)));

        // tagView is created here but used by initListener, so initView must run first. It is the
        // header of the list.
        tagView = new ProductCommentTagView(getActivity());
        mRootHeaderView.addView(tagView);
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
                // A repeated click on the current tag is ignored. So is any click while the
                // presenter is null, and then selectedTag keeps its old value.
                if (selectedTag != i && presenter != null) {
                    selectedTag = i;
                    // The footer tip is hidden on every switch, and showCommentTip decides again
                    // after the refresh.
                    ViewUtils.setGone(tipView, true);
                    presenter.setTagId(selectedTag + "");
                    presenter.refresh();
                }
            }
        });
    }

    @Override
    public void loadData() {//无数据默认加载评论
        // The presenter is not null-checked here. Product and tag id are set before any refresh so
        // the first request carries both.
        presenter.setProductId(productId);
        presenter.setTagId(selectedTag + "");
        List<ProductCommentTag> list = buildTags();
        // An empty tag list (no summary, or a total of 0) shows the empty view and makes no
        // request.
        if (CollectionUtils.isEmpty(list)) {
            showEmptyView();
        } else {
            tagView.setTags(list, 18);
            presenter.refresh();
        }
    }

    /**
     * Example: total 30 with 4 image comments gives "全部(30)" (id 0, selected) and "有图(4)" (id 1).
     * With 0 image comments only the first tag is built. A total of 0 gives an empty list even if
     * the image count is positive.
     */
    List<ProductCommentTag> buildTags() {
        List<ProductCommentTag> productCommentTags = new ArrayList<>();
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

    @Override
    public void onLoadMore() {
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void showCommentTip() {
        // The tip appears only on tag 0, and only when the summary has non-blank tip text.
        // Otherwise it is hidden.
        if (selectedTag == 0 && failList != null && !StringUtils.isBlank(failList.getComment_tip())) {
            // The footer layout is inflated and attached to rv_footer once, on first use. Later
            // calls reuse the same tipView.
            if (tipView == null) {
                ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R
                        .layout.biz_layout_comment_bottom, null);
                tipView = (CustomTextView) viewGroup.findViewById(R.id.tv_remain_tip);
                ((ViewGroup) getView().findViewById(R.id.rv_footer)).addView(viewGroup);
            }
            ViewUtils.setGone(tipView, false);
            getListView().setLoadState(false, false);
            tipView.setText(failList.getComment_tip());
        } else {
            ViewUtils.setGone(tipView, true);
        }
    }


    @Override
    public void showEmptyView() {
        if (getView() == null) {
            return;
        }
        TextView emptyView = (TextView) getView().findViewById(R.id.rv_empty);
        emptyView.setText(R.string.biz_product_detail_no_comment);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.no_data_img, 0, 0);
        super.showEmptyView();
    }

    /**
     * Saves the same keys newInstance writes. selectedTag is not saved, so a recreated fragment
     * starts on tag 0.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("product_id", productId);
            outState.putSerializable("faillist", failList);
        }
    }
}
