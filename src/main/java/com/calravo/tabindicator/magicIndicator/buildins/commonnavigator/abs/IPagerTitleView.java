/*
 * Contract for tab titles. Both calls carry the tab's own index and the total tab count.
 */
package com.calravo.tabindicator.magicIndicator.buildins.commonnavigator.abs;

/**
 * A tab title (a View) in a CommonNavigator; told when its tab becomes or stops being the
 * selected one.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
