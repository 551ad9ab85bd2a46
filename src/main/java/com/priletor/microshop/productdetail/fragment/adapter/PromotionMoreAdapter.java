/*
 * Binds a promotion material card for a post with several images: author avatar and name, feedback
 * text, an image-count badge and the first image as cover. The badge background follows the static
 * style field, shared by every instance of this adapter. Tapping the card calls the hosting
 * ProductDetailActivity's onExtendClick with the product from the ProductDetailFragmentPresenter's
 * loaded detail data and logs a material event.
 */
package com.priletor.microshop.productdetail.fragment.adapter;

import android.view.View;

import com.priletor.basebusiness.statistic.StatisticManager;
import com.priletor.core.widget.recyclerview.BaseItemDelegate;
import com.priletor.core.widget.recyclerview.ViewHolder;
import com.priletor.microshop.R;
import com.priletor.microshop.productdetail.activity.view.ProductDetailActivity;
import com.priletor.microshop.productdetail.fragment.model.material.MaterialItemBean;
import com.priletor.microshop.productdetail.fragment.presenter.ProductDetailFragmentPresenter;
import com.priletor.microshop.view.ProductStyle;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.imageloader.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Description: 推广素材多图adapter
 */

public class PromotionMoreAdapter extends BaseItemDelegate<MaterialItemBean, ProductDetailFragmentPresenter> {

    /**
     * Static, so assigning it changes the badge colour for every instance on its next bind; it
     * starts as red.
     */
    public static ProductStyle style = ProductStyle.STYLE_RED;//默认红色调

    @Override
    public int getLayoutId() {
        return R.layout.biz_fragment_goods_detail_promotion_more_view;
    }

    @Override
    public void bind(ViewHolder holder, final MaterialItemBean bean, int position) {
        if(bean == null){
            return;
        }
        ImageLoader.getInstance().display((SimpleDraweeView) holder.getView(R.id.promotion_user_avatar), bean.getUser_avatar());
        // The badge shows the image list's size, so four images give the text "4".
        holder.setText(R.id.promotion_item_count_more, String.valueOf(bean.getImages().size()));
        holder.setText(R.id.promotion_user_name_more, bean.getNick_name());
        holder.setText(R.id.promotion_desp_more, bean.getFeedback());

        // With an empty image list the view is cleared, so a recycled row shows no earlier picture.
        if (bean.getImages().size() > 0) {
            ImageLoader.getInstance().display((SimpleDraweeView) holder.getView(R.id.promotion_image), bean.getImages().get(0));
        } else {
            ImageLoader.getInstance().display((SimpleDraweeView) holder.getView(R.id.promotion_image), null);
        }
        CustomTextView promotionItemCount = (CustomTextView) holder.itemView.findViewById(R.id.promotion_item_count_more);
        // Only the red and purple styles set a background; any other style leaves the badge's
        // current background as it is.
        switch (style){
            case STYLE_RED:
                promotionItemCount.setBackgroundResource(R.drawable.biz_promotion_image_red_bg);
                break;
            case STYLE_PURPLE:
                promotionItemCount.setBackgroundResource(R.drawable.biz_promotion_image_purple_bg);
                break;
        }

        holder.setOnClickListener(R.id.promotion_more_view, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation needs an attached presenter with loaded detail data and a
                // ProductDetailActivity context; the event is logged only when all three hold.
                if(getPresenter() != null && getPresenter().detailWrapBean != null && getContext() instanceof ProductDetailActivity){
                    ((ProductDetailActivity)getContext()).onExtendClick(getPresenter().detailWrapBean.getProductDetailBean().getData().getProduct());
                    StatisticManager.getInstance().onEvent("detail_goods","material");
                }
            }
        });
    }

    @Override
    public View getHeaderView() {
        return null;
    }

}
