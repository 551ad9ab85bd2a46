/*
 * Presenter calls for the home page: visibility, first display of the web page, and reloading it.
 */
package com.calravo.chuchubang.home.view.homenew;

public interface HomeNewPresenterContract {
    void setUserVisible(boolean isVisible);

    void showWebView();

    void reloadWebView();
}
