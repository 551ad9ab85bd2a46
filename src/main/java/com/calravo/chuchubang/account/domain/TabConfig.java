/*
 * Holds eight fields behind getters and setters, with no checks or logic; values pass through as
 * set, so a null title or icon name reaches whatever builds the tab.
 */
package com.calravo.chuchubang.account.domain;

/**
 * One bottom tab as the main screen builds it.
 */
public class TabConfig {
    private String template;
    private String query;
    /**
     * The only int field; it reads 0 when never set, so two unset tabs both claim position 0.
     */
    private int position;
    private String title;
    private String subTitle;
    private String module;
    /**
     * Two icon names are kept, a normal one and a checked one; both stay null until set.
     */
    private String icon_name;
    private String checked_icon_name;

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getIcon_name() {
        return icon_name;
    }

    public void setIcon_name(String icon_name) {
        this.icon_name = icon_name;
    }

    public String getChecked_icon_name() {
        return checked_icon_name;
    }

    public void setChecked_icon_name(String checked_icon_name) {
        this.checked_icon_name = checked_icon_name;
    }
}
