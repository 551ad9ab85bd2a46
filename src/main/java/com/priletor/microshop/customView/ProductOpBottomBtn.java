/*
 * Inflates the bottom bar layout, looks up each part once, and hands the live views out through
 * getters. The caller then sets texts, visibility and clicks on them directly. Nothing here fills
 * them in. After the caller changes them, reset asks for a new layout and a redraw.
 */
package com.priletor.microshop.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priletor.microshop.R;

/**
 * The goods tab's bottom bar: customer service and shopping cart on the left, then two action
 * buttons (e.g. 加入购物车 / 立即购买), each with a second line (coupon, commission). The goods tab
 * sets their texts and clicks by the product's state.
 */
public class ProductOpBottomBtn extends LinearLayout {

    /**
     * Each part is found once in the constructor; a field is null if the layout has no view with
     * that id.
     */
    private final View customerBtn;
    private final View shopCartContainer;
    private final LinearLayout addToCartLayout;
    private final LinearLayout jumpToBuyLayout;
    private final TextView firstRightView;
    private final TextView firstRightViewCoupon;
    private final TextView secondRightView;
    private final TextView secondRightViewCommission;

    public ProductOpBottomBtn(Context context) {
        this(context, null);
    }

    public ProductOpBottomBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.biz_view_product_bottom_btn, this);
        customerBtn = findViewById(R.id.customer_btn);
        // Found by the shop_cart_btn id and handed out as a container through
        // getShopCartContainer.
        shopCartContainer = findViewById(R.id.shop_cart_btn);
        addToCartLayout = (LinearLayout) findViewById(R.id.biz_add_to_cart_layout);
        jumpToBuyLayout = (LinearLayout) findViewById(R.id.biz_jump_to_buy_layout);
        firstRightView = (TextView) findViewById(R.id.biz_first_right_text);
        firstRightViewCoupon = (TextView) findViewById(R.id.biz_first_right_coupon);
        secondRightView = (TextView) findViewById(R.id.biz_second_right_text);
        secondRightViewCommission = (TextView) findViewById(R.id.biz_second_right_commission);
    }

    /**
     * The getters return the views themselves, so a change the caller makes shows in the bar at
     * once.
     */
    public View getCustomerBtn() {
        return customerBtn;
    }

    public View getShopCartContainer() {
        return shopCartContainer;
    }

    public LinearLayout getAddToCartLayout() {
        return addToCartLayout;
    }

    public LinearLayout getJumpToBuyLayout() {
        return jumpToBuyLayout;
    }

    public TextView getFirstRightView() {
        return firstRightView;
    }

    public TextView getFirstRightViewCoupon() {
        return firstRightViewCoupon;
    }

    public TextView getSecondRightView() {
        return secondRightView;
    }

    public TextView getSecondRightViewCommission() {
        return secondRightViewCommission;
    }

    /**
     * Lays the bar out again after its texts and lines changed.
     */
    public void reset() {
        // requestLayout measures again for texts whose width changed, and invalidate redraws even
        // when the size stayed the same.
        requestLayout();
        invalidate();
    }
}
