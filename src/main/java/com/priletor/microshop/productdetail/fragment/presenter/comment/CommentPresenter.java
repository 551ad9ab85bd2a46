/*
 * Shows a product's comments, with paging and loading delegated to the CommentModel held in the
 * base class's dataModel. Setters pass the product and tag ids into that model, and reload
 * refreshes only when a model is present. When the last page is reached, the view is asked to show
 * its footer tip. Tapping a comment image opens a photo browser over every image collected from
 * the loaded comments, starting at the tapped one.
 */
package com.priletor.microshop.productdetail.fragment.presenter.comment;

import com.priletor.basebusiness.baserv.adapter.BaseAdapter;
import com.priletor.basebusiness.baserv.model.DataCallback;
import com.priletor.basebusiness.baserv.presenter.BasePresenter;
import com.priletor.basebusiness.photobrow.view.PhotoBrowserActivity;
import com.priletor.microshop.productdetail.fragment.model.comment.CommentModel;
import com.priletor.microshop.productdetail.fragment.model.comment.ProductCommentBean;
import com.priletor.microshop.productdetail.fragment.model.comment.ProductCommentResponse;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品评论Presenter
 */

public class CommentPresenter extends BasePresenter implements DataCallback<ProductCommentResponse> {


    CommentPresenter() {

    }

    protected CommentModel getCommentModel() {
        return (CommentModel) dataModel;
    }

    @Override
    public Map<String, String> getRequestParams() {
        // A fresh empty map, so the request carries no extra parameters from this presenter.
        return new HashMap<>();
    }

    /**
     * Without a model the id is dropped, so these setters must run after the model is injected.
     */
    public void setProductId(String productId) {
        if (dataModel != null) {
            ((CommentModel) dataModel).setProductId(productId);
        }
    }

    /**
     * The tag of the comments to show: "0" all, "1" with images.
     */
    public void setTagId(String tagId) {
        if (dataModel != null) {
            ((CommentModel) dataModel).setTagId(tagId);
        }
    }

    public void reload() {
        if (dataModel == null) {
            return;
        }
        refresh();
    }

    /**
     * For example, comments A with images [a1, a2], B with none and C with [c1] give the list [a1,
     * a2, c1], and tapping c1 opens the browser at index 2. If the url is not in the list, indexOf
     * yields -1 and that is passed as the start position.
     */
    public void showPhotoBrowser(String url) {
        if (getActivity() == null || StringUtils.isBlank(url)) {
            return;
        }
        ArrayList<String> arrayList = collectRateImages();
        if (CollectionUtils.isEmpty(arrayList)) return;
        getActivity().startActivity(PhotoBrowserActivity.createIntent(getActivity(), arrayList, arrayList.indexOf(url), true, null, 1));
    }

    @Override
    public void onLastPage() {
        // Base handling runs first, then the footer is shown.
        super.onLastPage();
        refreshView();
    }

    /**
     * Shows the last-page footer (the view adds it once and reuses it).
     */
    void refreshView() {
        if (view == null) {
            return;
        }
        ((CommentContract.ProductCommentView) view).showCommentTip();
    }


    /**
     * Null comments and comments without images are skipped, and list order is kept. Duplicate
     * urls are kept too, so indexOf in showPhotoBrowser finds the first match. This returns null,
     * not an empty list, when there is no model or no loaded comments.
     */
    ArrayList<String> collectRateImages() {
        if (dataModel == null ||
                CollectionUtils.isEmpty(((CommentModel) dataModel).getDataList())) {
            return null;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        List<ProductCommentBean> rateList = ((CommentModel) dataModel).getDataList();
        for (ProductCommentBean rateBean : rateList) {
            if (rateBean == null
                    || CollectionUtils.isEmpty(rateBean.getRate_imgs())) continue;
            arrayList.addAll(rateBean.getRate_imgs());
        }
        return arrayList;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return null;
    }

    @Override
    public String getRequestUrl() {
        return null;
    }
}
