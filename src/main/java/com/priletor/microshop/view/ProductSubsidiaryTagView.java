/*
 * Rebuilds a row of service tags on each setData call, one text view per entry in the service
 * list. The tags are tinted with ProductStandardView.colorOf so they match the SKU row for the
 * same style.
 */
package com.priletor.microshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priletor.microshop.model.ServiceInfoNewBean;

/**
 * The service tags of a product (e.g. "七天无理由退货"), one per service, in the style's colour;
 * hidden when the product has none.
 */
public class ProductSubsidiaryTagView extends LinearLayout {

    public ProductSubsidiaryTagView(Context context) {
        this(context, null);
    }

    public ProductSubsidiaryTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(ServiceInfoNewBean serviceInfo, ProductStyle style) {
        // Old tags are removed first, so repeated calls do not pile up views.
        removeAllViews();
        // A null bean, a null list and an empty list all hide the row.
        if (serviceInfo == null || serviceInfo.getService_list() == null || serviceInfo.getService_list().isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // An 8dp right padding separates the tags, and each tag is 12sp.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (ServiceInfoNewBean.ServiceListBean service : serviceInfo.getService_list()) {
            TextView tag = new TextView(getContext());
            tag.setText("✓ " + service.getDesc());
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tag.setTextColor(getResources().getColor(ProductStandardView.colorOf(style)));
            tag.setPadding(0, 0, padding, 0);
            addView(tag);
        }
    }
}
