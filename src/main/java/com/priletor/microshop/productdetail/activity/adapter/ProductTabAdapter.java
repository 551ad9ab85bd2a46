/*
 * Builds the tab strip for a ViewPager: one text title per string in titles, colored by the given
 * ProductStyle, plus a line indicator in the matching selected color. getCount sizes the strip
 * from the list, getTitleView is asked for each index, and a tap on a title moves the ViewPager to
 * the page at that same index. The titles list, the ViewPager and the style are shared through
 * fields set once in the constructor.
 */
package com.priletor.microshop.productdetail.activity.adapter;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calravo.chuchubang.AppApplication;
import com.priletor.microshop.R;
import com.priletor.microshop.view.ProductStyle;
import com.calravo.core.utils.density.DensityUtils;
import com.calravo.tabindicator.magicIndicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.calravo.tabindicator.magicIndicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.calravo.tabindicator.magicIndicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.calravo.tabindicator.magicIndicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.calravo.tabindicator.magicIndicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.List;

/**
 * 页签Adapter
 */
public class ProductTabAdapter extends CommonNavigatorAdapter {
    /**
     * Held by reference; its order and size must match the ViewPager's pages, because each index
     * is passed straight to setCurrentItem.
     */
    private List<String> titles;
    private Context context;
    private ViewPager viewPager;
    private ProductStyle style;

    public ProductTabAdapter(Context ctx, List<String> titles, ViewPager vp, ProductStyle st) {
        this.titles = titles;
        context = ctx;
        viewPager = vp;
        style = st;
    }

    @Override
    @RequiresApi(api = 14)
    public IPagerTitleView getTitleView(final Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        // style must not be null, since a switch on a null enum throws NullPointerException; a
        // style with no case keeps the title view's default colors.
        switch (style) {
            case STYLE_RED:
                titleView.setNormalColor(context.getResources().getColor(R.color.biz_color_999999));
                titleView.setSelectedColor(context.getResources().getColor(R.color.biz_color_ff2d73));
                break;
            case STYLE_WHITE:
                titleView.setNormalColor(context.getResources().getColor(R.color.biz_color_7fffffff));
                titleView.setSelectedColor(context.getResources().getColor(R.color.biz_color_ffffff));
                break;
            case STYLE_PURPLE:
                titleView.setNormalColor(context.getResources().getColor(R.color.biz_color_000000));
                titleView.setSelectedColor(context.getResources().getColor(R.color.biz_color_8A4FFF));
                break;
            default:
                break;
        }

        titleView.setTextSize(16);
        titleView.setText(titles.get(index));
        // index is captured per title, so for example tapping the third title calls
        // setCurrentItem(2).
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(index);
            }
        });
        return titleView;
    }

    @Override
    public int getCount() {
        // An empty list gives an empty strip; a null list throws here.
        return titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context ctx) {
        LinePagerIndicator indicator = new LinePagerIndicator(ctx);
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        // Each style's line color equals that style's selected title color, so the line and the
        // active title always match.
        switch (style) {
            case STYLE_RED:
                indicator.setColors(ctx.getResources().getColor(R.color.biz_color_ff2d73));
                break;
            case STYLE_WHITE:
                indicator.setColors(ctx.getResources().getColor(R.color.biz_color_ffffff));
                break;
            case STYLE_PURPLE:
                indicator.setColors(ctx.getResources().getColor(R.color.biz_color_8A4FFF));
                break;
            default:
                break;
        }

        // 2dp is turned into pixels with the application context, not ctx; at a density of 3 that
        // is about 6 pixels.
        indicator.setLineHeight(DensityUtils.dp2px(AppApplication.getContext(), 2.0f));
        indicator.setYOffset(0f);
        return indicator;
    }
}
