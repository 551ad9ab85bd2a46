/*
 * Models the server settings payload as a plain serializable tree: SettingsData holds one TabInfo
 * and two RightItemData entries, and TabInfo holds a list of TabItem. Field names keep the
 * payload's snake_case form, and every field has a getter and a setter. Serializable is
 * implemented at every level, so the whole settings object can be serialized as one unit.
 */
package com.calravo.chuchubang.main.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Server settings: the bottom tabs and the search / customer-service entries of the top bar.
 * Stored as JSON under "tab_config".
 */
public class SettingsData implements Serializable {
    /**
     * Each of these stays null when the payload leaves it out, so readers must check before going
     * into tab_info or either top-bar entry.
     */
    private TabInfo tab_info;
    private RightItemData search;
    private RightItemData customer_service;

    public TabInfo getTab_info() {
        return tab_info;
    }

    public void setTab_info(TabInfo tab_info) {
        this.tab_info = tab_info;
    }

    public RightItemData getSearch() {
        return search;
    }

    public void setSearch(RightItemData search) {
        this.search = search;
    }

    public RightItemData getCustomer_service() {
        return customer_service;
    }

    public void setCustomer_service(RightItemData customer_service) {
        this.customer_service = customer_service;
    }

    public static class TabInfo implements Serializable {
        /**
         * Kept in the order received; nothing here sorts the tabs or removes duplicates by id.
         */
        private List<TabItem> bottom_tab;

        public List<TabItem> getBottom_tab() {
            return bottom_tab;
        }

        public void setBottom_tab(List<TabItem> bottom_tab) {
            this.bottom_tab = bottom_tab;
        }

        public static class TabItem implements Serializable {
            /**
             * Zero when the payload gives no id.
             */
            private int id;
            /**
             * template and query together name where the tab leads, the same pairing RightItemData
             * uses for top-bar entries.
             */
            private String template;
            private String query;
            private String title;
            private String module;
            /**
             * Icons arrive as names for the caller to resolve; BottomTabResBean instead holds
             * resource ids.
             */
            private String icon_name;
            private String checked_icon_name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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
    }

    /**
     * A top-bar entry: the route template and its query.
     */
    public static class RightItemData implements Serializable {
        private String template;
        private String query;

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
    }
}
