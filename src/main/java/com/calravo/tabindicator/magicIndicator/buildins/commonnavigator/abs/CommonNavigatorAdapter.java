/*
 * Abstract source of a navigator's tabs. A subclass reports how many tabs exist, builds one title
 * view per index, and optionally supplies one indicator; each builder receives the Context to
 * create its view with.
 */
package com.calravo.tabindicator.magicIndicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Supplies a CommonNavigator's tabs: their number, a title view for each and the indicator.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    /**
     * The title of tab index; must be a View. Its click usually selects the pager page.
     */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /**
     * The selection mark (a View), or null for none.
     */
    public abstract IPagerIndicator getIndicator(Context context);
}
