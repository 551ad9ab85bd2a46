/*
 * Turns a MaterialFaq into a vertical list inside a ScrollView. The FAQ words are split into
 * sections on '#', and each section is split on '$' into a title and a content. Each section is
 * shown in an inflated CommonViewTextItem. One image view per non-blank URL follows, then a 19dp
 * spacer. initView must run first, because setData appends to the container that initView looks
 * up. getScrollableView hands this view to ScrollableHelper as the thing to scroll.
 */
package com.priletor.microshop.productdetail.fragment.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.priletor.microshop.R;
import com.priletor.microshop.model.MaterialFaq;
import com.priletor.microshop.view.ScrollableHelper;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.imageloader.ImageLoader;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.string.StringUtils;
import com.calravo.core.utils.density.DensityUtils;
import com.calravo.core.widget.CustomImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

public class ProductDetailCommonView extends ScrollView implements ScrollableHelper.ScrollableContainer {
    /**
     * Holds every row that setData appends: text items, then images, then the spacer. initView
     * finds it in the inflated layout.
     */
    LinearLayout container;
    /**
     * This field and contentView are reassigned for every section setData builds, so after a call
     * they point at the last section's views. They stay null if the words were empty.
     */
    CustomTextView titleView;
    CustomTextView contentView;

    public ProductDetailCommonView(Context context) {
        super(context);
        initView();
    }


    public ProductDetailCommonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProductDetailCommonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ProductDetailCommonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with attachToRoot true returns this view itself, so view.findViewById searches
        // the newly inflated children.
        View view = inflater.inflate(R.layout.product_detail_common_view, this, true);
        container = (LinearLayout) view.findViewById(R.id.common_content_container);
    }

    public void setData(MaterialFaq faq){
        if(faq == null) return;
        String text = faq.getWords();
        if(!TextUtils.isEmpty(text)){
            // 每段以 # 分隔，段内以 $ 分隔标题和内容
            String[] array = text.split("#");
            for (String item : array){
                CommonViewTextItem commonViewTextItem = new CommonViewTextItem(getContext());
                contentView = (CustomTextView) commonViewTextItem.findViewById(R.id.description_product_text);
                titleView = (CustomTextView) commonViewTextItem.findViewById(R.id.description_product_title);
                // "[$]" is a character class, so '$' is matched literally. A bare "$" would be the
                // regex end-of-input anchor. Example: "Size$Large#Care$Hand wash" gives two items,
                // titled "Size" and "Care".
                String[] titleAndContent = item.split("[$]");
                // A section with no '$' yields one part and is skipped. "a$" also yields one part,
                // because split drops trailing empty strings. From "a$b$c" only "a" and "b" are
                // shown.
                if(titleAndContent!=null && titleAndContent.length>1){
                    String title = titleAndContent[0];
                    String content = titleAndContent[1];
                    titleView.setText(title);
                    contentView.setText(content);
                    container.addView(commonViewTextItem);
                }
            }
        }
        if(!CollectionUtils.isEmpty(faq.getImgArr())){
            for(String imgUrl : faq.getImgArr()){
                if(StringUtils.isEmpty(imgUrl)) continue;
                CustomImageView imageView = createImageView();
                FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Each image gets a 10dp side margin and a 5dp gap below, converted to pixels for
                // the current density.
                param.setMargins(DensityUtils.dp2px(getContext(), 10), 0, DensityUtils.dp2px(getContext(), 10), DensityUtils.dp2px(getContext(), 5));
                container.addView(imageView, param);
                // The view is added to the container before loading starts, so its gray background
                // holds the slot until the image arrives.
                ImageLoader.getInstance().display(imageView, imgUrl);
            }
        }
        // The spacer is added on every call with a non-null faq, even one with no sections and no
        // images.
        View view = new View(getContext());
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 19));
        container.addView(view,param);

    }

    /**
     * Builds a drawee view that fades images in over 300 ms. FIT_XY stretches the image to fill
     * the view's bounds, ignoring its aspect ratio.
     */
    private CustomImageView createImageView() {
        CustomImageView imageView = new CustomImageView(getContext());
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(300).setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY).build();
        imageView.setHierarchy(hierarchy);
        imageView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        return imageView;
    }


    /**
     * Returns this view, so the helper scrolls this ScrollView itself.
     */
    @Override
    public View getScrollableView() {
        return this;
    }


    /**
     * One title/content row. It is an inner class, so each instance keeps a reference to the
     * enclosing view. setData finds its two text views by id after construction.
     */
    public class CommonViewTextItem extends RelativeLayout {

        public CommonViewTextItem(Context context) {
            super(context);
            initView();
        }

        private void initView() {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            inflater.inflate(R.layout.product_detail_common_item, this, true);
        }
    }
}
