/*
 * Shows an overseas product's brand line and postage text in a FrameLayout. bindData hides the
 * view unless both strings are non-empty. Otherwise it sets the postage text and builds the brand
 * line with buildBrandSpan: a 12dp drawable over a placeholder character, followed by the brand
 * name and a fixed suffix.
 */
package com.priletor.microshop.productdetail.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.priletor.basebusiness.util.ViewUtils;
import com.priletor.microshop.R;
import com.priletor.microshop.customView.DrawableSpan;
import com.priletor.microshop.utils.DrawableUtils;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.string.StringUtils;
import com.calravo.core.utils.density.DensityUtils;

public class ProductOverseaInfoView extends FrameLayout {
    private CustomTextView brandText;
    private CustomTextView postageText;

    public ProductOverseaInfoView(Context context) {
        super(context);
        initView(context);
    }

    public ProductOverseaInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductOverseaInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.biz_product_oversea_info, this);

        brandText = (CustomTextView) findViewById(R.id.biz_product_brand);
        postageText = (CustomTextView) findViewById(R.id.biz_product_postage);
    }

    public void bindData(String brand, String postage){
        // Brand and postage are both required; either one null or empty hides the view.
        if(TextUtils.isEmpty(brand) || TextUtils.isEmpty(postage)){
            ViewUtils.setGone(this, true);
        }else{
           ViewUtils.setGone(this, false);


            // The brand string is also used to look up the icon through DrawableUtils. No hint is
            // passed, so only the drawable span is applied.
            brandText.setText(buildBrandSpan(getContext(), DrawableUtils.getDrawable(getContext(), brand), "", brand + "品牌", true));
            postageText.setText(postage);
        }
    }

    /**
     * Builds "w", an optional space, the hint and the brand text, then lays the drawable over the
     * "w". Example: withSpace true, empty hint, brand "X品牌" gives "w X品牌" with the icon at index
     * 0.
     */
    public SpannableString buildBrandSpan(Context context, Drawable drawable, String hintText, String brandText, boolean withSpace) {
        DrawableSpan builder = new DrawableSpan(context, drawable);
        // The drawable is sized to 12dp by 12dp, converted with this view's Context rather than
        // the context parameter.
        builder.setSize(DensityUtils.dp2px(getContext(), 12), DensityUtils.dp2px(getContext(),12));
        StringBuilder spanSpace = new StringBuilder();
        // 首字符 "w" 作为图片占位
        spanSpace.append(withSpace ? "w " : "w");

        // append returns the same builder, so the span text is the prefix, hint and brand joined
        // in that order.
        SpannableString spannableString = new SpannableString(spanSpace.append(hintText).append(brandText));
        // The drawable replaces the placeholder character at index 0.
        spannableString.setSpan(builder, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(!StringUtils.isEmpty(hintText)){
            // The start offset of 2 matches the "w " prefix. With withSpace false the hint begins at
            // index 1, so this range starts one character later than the hint.
            spannableString.setSpan(new TextAppearanceSpan(context, R.style.biz_oversea_mark_style),2, hintText.length()+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
