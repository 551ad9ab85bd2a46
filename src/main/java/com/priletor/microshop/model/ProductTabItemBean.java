/*
 * Describes one immutable sub-tab of the goods tab. type chooses between loading webUrl and
 * showing a native page identified by tabName.
 */
package com.priletor.microshop.model;

/**
 * A sub-tab of the goods tab: a web page (TYPE_OF_WEB, with its URL) or a native page named by
 * its title.
 */
public class ProductTabItemBean {

    public static final int TYPE_OF_NATIVE = 0;
    public static final int TYPE_OF_WEB = 1;

    private final String webUrl;
    private final int type;
    private final String tabName;

    public ProductTabItemBean(String webUrl, int type, String tabName) {
        this.webUrl = webUrl;
        this.type = type;
        this.tabName = tabName;
    }

    /**
     * Native tabs carry no URL, so getWebUrl returns null for every tab built this way.
     */
    public ProductTabItemBean(String tabName) {
        this(null, TYPE_OF_NATIVE, tabName);
    }

    public String getWebUrl() {
        return webUrl;
    }

    public int getType() {
        return type;
    }

    public String getTabName() {
        return tabName;
    }
}
