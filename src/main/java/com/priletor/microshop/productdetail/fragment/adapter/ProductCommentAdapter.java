/*
 * Binds one product review row: reviewer avatar, name, text and date, the review's images, and the
 * shopkeeper's reply when there is one. The image area switches on count: no URLs hides its
 * container, one URL uses the single image view, and two or more use the nine-grid view fed from
 * getGridImgs. Taps on either image view ask the CommentPresenter, when one is attached, to open
 * its photo browser with the tapped URL.
 */
package com.priletor.microshop.productdetail.fragment.adapter;

import android.view.View;

import com.priletor.basebusiness.util.ViewUtils;
import com.priletor.core.widget.recyclerview.BaseItemDelegate;
import com.priletor.core.widget.recyclerview.ViewHolder;
import com.priletor.microshop.R;
import com.priletor.microshop.model.NineGridImageBean;
import com.priletor.microshop.productdetail.fragment.model.comment.ProductCommentBean;
import com.priletor.microshop.productdetail.fragment.presenter.comment.CommentPresenter;
import com.priletor.microshop.view.NineGridlayoutView;
import com.calravo.core.imageloader.ImageLoader;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.string.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 商品评价item
 */

public class ProductCommentAdapter extends BaseItemDelegate<ProductCommentBean, CommentPresenter>{


    @Override
    public int getLayoutId() {
        return R.layout.biz_product_comment_item_view;
    }

    @Override
    public void bind(ViewHolder holder, ProductCommentBean productCommentBean, int position) {
        // bind reads the bean with no null check, so it expects a non-null item.
        ImageLoader.getInstance().display((SimpleDraweeView) holder.getView(R.id.iv_avatar), productCommentBean.getHead_image_url());
        holder.setText(R.id.tv_name, productCommentBean.getNick());
        holder.setText(R.id.tv_desc, productCommentBean.getRate_content());
        holder.setText(R.id.tv_time, productCommentBean.getRate_date());

        final ArrayList<String> imageUrlList = productCommentBean.getRate_imgs();
        if (CollectionUtils.isEmpty(imageUrlList)) {
            ViewUtils.setGone(holder.getView(R.id.ll_comment_container), true);
        } else {
            ViewUtils.setGone(holder.getView(R.id.ll_comment_container), false);
            // With exactly one URL the single view shows and the grid hides; a list of three URLs
            // takes the else branch and fills the grid instead.
            if (imageUrlList.size() == 1) {
                ViewUtils.setGone(holder.getView(R.id.iv_rate_img_single), false);
                ViewUtils.setGone(holder.getView(R.id.ngv_rate_img_multi), true);
                ImageLoader.getInstance().display((SimpleDraweeView) holder.getView(R.id.iv_rate_img_single), imageUrlList.get(0));
            } else {
                ViewUtils.setGone(holder.getView(R.id.iv_rate_img_single), true);
                ViewUtils.setGone(holder.getView(R.id.ngv_rate_img_multi), false);
                ((NineGridlayoutView) holder.getView(R.id.ngv_rate_img_multi)).setDatas(productCommentBean.getGridImgs());
            }
        }

        // A blank shop_content hides the reply block; otherwise the reply time and text are filled
        // in.
        if (StringUtils.isBlank(productCommentBean.getShop_content())) {
            ViewUtils.setGone(holder.getView(R.id.rl_shopkeeper_container), true);
        } else {
            ViewUtils.setGone(holder.getView(R.id.rl_shopkeeper_container), false);
            holder.setText(R.id.tv_shopkeeper_reply_time, productCommentBean.getShop_rate_date());
            holder.setText(R.id.tv_shopkeeper_desc, productCommentBean.getShop_content());
        }

        // This listener is attached on every bind whatever the image count, and opens the first
        // URL of this row's list.
        holder.getView(R.id.iv_rate_img_single).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter() != null) {
                    getPresenter().showPhotoBrowser(imageUrlList.get(0));
                }
            }
        });

        ((NineGridlayoutView) holder.getView(R.id.ngv_rate_img_multi)).setmGridItemClickListener(new NineGridlayoutView.GridItemClickListener() {
            // A grid tap passes the tapped item's own URL, so the index is not needed.
            @Override
            public void onItemClick(View view, int index, NineGridImageBean bean) {
                if (getPresenter() != null) {
                    getPresenter().showPhotoBrowser(bean.getImgUrl());
                }
            }
        });
    }

    @Override
    public View getHeaderView() {
        return null;
    }


}
