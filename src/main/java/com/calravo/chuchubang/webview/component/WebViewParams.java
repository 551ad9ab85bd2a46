/*
 * Describes one web page screen: its URL, title and layout flags. It is Serializable so the whole
 * object can travel in fragment arguments.
 */
package com.calravo.chuchubang.webview.component;

import java.io.Serializable;

/**
 * What a web page screen shows: the URL, its title and how the page sits in the main screen.
 * Parsed from a tab's query JSON, e.g. {"url":"https://..."}.
 */
public class WebViewParams implements Serializable {
    private String url;
    private String title;
    private boolean mainWeb;
    private boolean coverStatusBar;
    /**
     * Defaults to true, so JSON without this key still shows the top bar; the other booleans
     * default to false.
     */
    private boolean showTopBar = true;
    private String moduleName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isMainWeb() {
        return mainWeb;
    }

    public void setMainWeb(boolean mainWeb) {
        this.mainWeb = mainWeb;
    }

    public boolean isCoverStatusBar() {
        return coverStatusBar;
    }

    public void setCoverStatusBar(boolean coverStatusBar) {
        this.coverStatusBar = coverStatusBar;
    }

    public boolean isShowTopBar() {
        return showTopBar;
    }

    public void setShowTopBar(boolean showTopBar) {
        this.showTopBar = showTopBar;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
}
