/*
 * Inflates the coupon layout into this LinearLayout and keeps its price and condition text views.
 * A tap on the take button is passed to whichever CouponListener is set at the moment of the tap.
 * setCoupon fills both texts from a CouponBean and can be called again to refresh them.
 */
package com.priletor.microshop.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priletor.microshop.R;
import com.priletor.microshop.productdetail.fragment.domain.CouponData;

/**
 * The product's coupon: its amount and condition, and a button that takes it.
 */
public class CouponView extends LinearLayout {

    /**
     * Told when the user taps the take button.
     */
    public interface CouponListener {
        void useCoupon();
    }

    private final TextView priceText;
    private final TextView conditionText;
    private CouponListener couponListener;

    public CouponView(Context context) {
        this(context, null);
    }

    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's children to it, which the
        // findViewById calls just below depend on.
        LayoutInflater.from(context).inflate(R.layout.biz_view_coupon, this);
        priceText = (TextView) findViewById(R.id.biz_coupon_price);
        conditionText = (TextView) findViewById(R.id.biz_coupon_condition);
        findViewById(R.id.biz_coupon_take).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so it can be set or replaced after
                // construction; with none set, the tap does nothing.
                if (couponListener != null) {
                    couponListener.useCoupon();
                }
            }
        });
    }

    public void setCouponListener(CouponListener couponListener) {
        this.couponListener = couponListener;
    }

    public void setCoupon(CouponData.CouponBean coupon) {
        // The price is passed through a format string resource, which places the value inside the
        // resource's text.
        priceText.setText(getResources().getString(R.string.biz_coupon_price, coupon.getPrice()));
        conditionText.setText(coupon.getCondition());
    }
}
