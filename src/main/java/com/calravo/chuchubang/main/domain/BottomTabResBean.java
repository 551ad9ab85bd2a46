/*
 * Holds one locally defined bottom tab as an immutable value: the constructor sets every field,
 * and getters read them back. The selected and normal icons are drawable resource ids for the
 * tab's two states. The module and template identify the tab in the same terms the server tab
 * config uses.
 */
package com.calravo.chuchubang.main.domain;

/**
 * A built-in bottom tab: module, template, icons, title and its page URLs.
 */
public class BottomTabResBean {
    private String moduleName;
    private String template;
    /**
     * These are resource ids, whereas the server's TabItem names its icons as strings.
     */
    private int selectedDrawableRes;
    private int normalDrawableRes;
    private String tabName;
    private String tabStagingUrl;
    private String tabReleaseUrl;

    public BottomTabResBean(String moduleName, String template, int selectedDrawableRes, int normalDrawableRes,
                            String tabName, String tabStagingUrl, String tabReleaseUrl) {
        this.moduleName = moduleName;
        this.template = template;
        this.selectedDrawableRes = selectedDrawableRes;
        this.normalDrawableRes = normalDrawableRes;
        this.tabName = tabName;
        this.tabStagingUrl = tabStagingUrl;
        this.tabReleaseUrl = tabReleaseUrl;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getTemplate() {
        return template;
    }

    public int getSelectedDrawableRes() {
        return selectedDrawableRes;
    }

    public int getNormalDrawableRes() {
        return normalDrawableRes;
    }

    public String getTabName() {
        return tabName;
    }

    public String getTabReleaseUrl() {
        return tabReleaseUrl;
    }
}
