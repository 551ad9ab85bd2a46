/*
 * Binds the "see more" entry of the promotion materials; its click calls the hosting
 * ProductDetailActivity's onExtendClick with the product from the presenter's loaded detail data,
 * then logs a material_more event.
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

/**
 * Description: 推广素材我要看更多
 */

public class PromotionSeeMoreAdapter extends BaseItemDelegate<MaterialItemBean, ProductDetailFragmentPresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.biz_fragment_goods_detail_promotion_see_more_view;
    }

    @Override
    public void bind(ViewHolder holder, final MaterialItemBean bean, int position) {
        // The bean supplies no shown data; it only decides whether the click listener is attached.
        if(bean == null){
            return;
        }
        holder.setOnClickListener(R.id.material_promotion_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation needs a presenter with loaded detail data and a ProductDetailActivity
                // context.
                if(getPresenter() != null && getPresenter().detailWrapBean != null&& getContext() instanceof ProductDetailActivity){
                    ((ProductDetailActivity)getContext()).onExtendClick(getPresenter().detailWrapBean.getProductDetailBean().getData().getProduct());

                }
                // This event is logged on every click, even when the checks above skip navigation.
                StatisticManager.getInstance().onEvent("detail_goods","material_more");
            }
        });


    }

    @Override
    public View getHeaderView() {
        return null;
    }

}
