/*
 * Plain bean for one entry of HomeData's data_list; TabNavigatorAdapter shows its title as a tab
 * label.
 */
package com.calravo.chuchubang.home.model;

/**
 * A home sub-tab: its template, query (JSON with the page "url") and statistics URL.
 */
public class TabItem {
    private String title;
    private String template;
    /**
     * Kept as the raw JSON text; nothing in this class parses it.
     */
    private String query;
    private String stat_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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

    public String getStat_url() {
        return stat_url;
    }

    public void setStat_url(String stat_url) {
        this.stat_url = stat_url;
    }
}
