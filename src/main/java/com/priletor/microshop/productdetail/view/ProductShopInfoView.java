/*
 * Lays out the shop section: each constructor stores the context and calls initView, which
 * inflates biz_product_shop_info into this layout and keeps the shop icon, name and info container
 * in fields, setting no content on them here.
 */
package com.priletor.microshop.productdetail.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.priletor.microshop.R;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.widget.CustomImageView;

public class ProductShopInfoView extends LinearLayout{
    private Context context;
    CustomImageView shopIconImg;
    CustomTextView shopNameText;
    RelativeLayout shopInfoLayout;


    public ProductShopInfoView(Context context) {
        super(context);
        // The context must be stored before initView, which inflates with it.
        this.context = context;
        initView();
    }

    public ProductShopInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ProductShopInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    void initView(){
        // The inflated layout is attached directly to this view as its parent.
        inflate(context, R.layout.biz_product_shop_info, this);

        shopIconImg = (CustomImageView)findViewById(R.id.iv_shop_icon);
        shopNameText = (CustomTextView)findViewById(R.id.tv_shop_name);
        shopInfoLayout = (RelativeLayout)findViewById(R.id.rl_shop_info);

    }
}
