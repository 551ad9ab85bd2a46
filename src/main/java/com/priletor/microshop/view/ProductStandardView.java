/*
 * Fills a two-text row from a product's SKU attributes. setData and setSelectedSku build the same
 * output: a label chosen from two string resources, and a value that is either the chosen values
 * or all the attribute names. colorOf maps a ProductStyle to a colour resource.
 * ProductSubsidiaryTagView reuses colorOf, so both views tint the same way for a style.
 */
package com.priletor.microshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priletor.microshop.R;

import java.util.List;
import java.util.Map;

/**
 * The SKU row of the goods tab: "选择 颜色 尺码" until a choice is made, then the chosen values
 * ("已选 红色 M") in the style's colour. A tap opens the SKU page (the click listener is the
 * goods tab's).
 */
public class ProductStandardView extends LinearLayout {

    private final TextView labelText;
    private final TextView valueText;

    public ProductStandardView(Context context) {
        this(context, null);
    }

    public ProductStandardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflated layout must contain the two ids below. They are looked up once and kept for
        // every later update.
        LayoutInflater.from(context).inflate(R.layout.biz_view_product_standard, this);
        labelText = (TextView) findViewById(R.id.biz_standard_label);
        valueText = (TextView) findViewById(R.id.biz_standard_value);
    }

    /**
     * attrKeys: the attribute names in order; selected: the values chosen so far by name.
     */
    public void setData(List<String> attrKeys, Map<String, String> selected, ProductStyle style) {
        setSelectedSku(attrKeys, selected, style);
    }

    public void setSelectedSku(List<String> attrKeys, Map<String, String> selected, ProductStyle style) {
        StringBuilder chosen = new StringBuilder();
        StringBuilder names = new StringBuilder();
        // Names are collected for every key, but values only for keys that have an entry in
        // selected. A null map or null keys mean nothing is chosen.
        if (attrKeys != null) {
            for (String key : attrKeys) {
                names.append(key).append(' ');
                String value = selected == null ? null : selected.get(key);
                if (value != null) {
                    chosen.append(value).append(' ');
                }
            }
        }
        // One chosen value is enough. With keys 颜色 and 尺码 and only 颜色→红色, the label switches to
        // the selected text and the value reads 红色.
        boolean hasChoice = chosen.length() > 0;
        labelText.setText(hasChoice ? R.string.biz_standard_selected : R.string.biz_standard_select);
        // Each word was appended with a trailing space, and trim removes the last one.
        valueText.setText((hasChoice ? chosen : names).toString().trim());
        valueText.setTextColor(getResources().getColor(hasChoice ? colorOf(style) : R.color.biz_color_333333));
    }

    static int colorOf(ProductStyle style) {
        if (style == ProductStyle.STYLE_PURPLE) {
            return R.color.biz_color_8A4FFF;
        }
        if (style == ProductStyle.STYLE_BLACK) {
            return R.color.biz_color_000000;
        }
        // STYLE_RED, STYLE_WHITE and null all fall through to this colour.
        return R.color.biz_color_ff2d73;
    }
}
