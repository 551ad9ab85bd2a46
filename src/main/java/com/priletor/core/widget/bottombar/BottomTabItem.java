/*
 * Plain holder for one tab's look, read by BottomBarItemView when it draws and written back by its
 * setIcons.
 */
package com.priletor.core.widget.bottombar;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * One bottom tab: icons for both states, title, text colours as "#rrggbb" and text size with its
 * TypedValue unit (e.g. 1 = dp).
 */
public class BottomTabItem {
    /**
     * Shown when the tab is checked; null draws no icon.
     */
    private Drawable selectedIcon;
    private Drawable normalIcon;
    private String title;
    /**
     * String form for Color.parseColor, for example "#ff5500"; null or empty leaves the title
     * colour unchanged.
     */
    private String selectedTextColor;
    private String normalTextColor;
    /**
     * Defaults to 12 in the unit below, that is 12dp unless changed.
     */
    private int textSize = 12;
    /**
     * A TypedValue.COMPLEX_UNIT_* constant, passed with textSize to TextView.setTextSize.
     */
    private int textSizeUnit = TypedValue.COMPLEX_UNIT_DIP;

    public Drawable getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(Drawable selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public Drawable getNormalIcon() {
        return normalIcon;
    }

    public void setNormalIcon(Drawable normalIcon) {
        this.normalIcon = normalIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSelectedTextColor() {
        return selectedTextColor;
    }

    public void setSelectedTextColor(String selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public String getNormalTextColor() {
        return normalTextColor;
    }

    public void setNormalTextColor(String normalTextColor) {
        this.normalTextColor = normalTextColor;
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * Read once when the tab view is built, so changing it later does not resize an existing tab.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextSizeUnit() {
        return textSizeUnit;
    }

    public void setTextSizeUnit(int textSizeUnit) {
        this.textSizeUnit = textSizeUnit;
    }
}
