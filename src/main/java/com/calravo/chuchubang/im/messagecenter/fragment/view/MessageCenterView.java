/*
 * Defines how the message centre presenter talks to its fragment: config results come back through
 * showContent, showNetworkError and setAdapter, and isViewDestroyed lets the presenter check
 * before calling back.
 */
package com.calravo.chuchubang.im.messagecenter.fragment.view;

import android.support.v4.view.ViewPager;

import com.priletor.core.mvp.v.BaseView;
import com.calravo.chuchubang.im.messagecenter.fragment.adapter.MessageCenterViewPagerAdapter;
import com.calravo.chuchubang.im.messagecenter.fragment.model.MessageCenterResponse;

/**
 * The message centre page as its presenter drives it.
 */
public interface MessageCenterView extends BaseView {

    /** The config arrived: hide any error state. */
    void showContent(MessageCenterResponse response);

    /**
     * True once the fragment is detached or its view is gone.
     */
    boolean isViewDestroyed();

    /** The config request failed: show the retry state. */
    void showNetworkError();

    /** The pages built from the config. */
    void setAdapter(MessageCenterViewPagerAdapter adapter);

    /** Loads the user's IM group chats for the group-chat entry. */
    void loadGroupChats();

    /**
     * Hands the presenter the pager itself, so it can act on pages directly.
     */
    ViewPager getViewPager();
}
