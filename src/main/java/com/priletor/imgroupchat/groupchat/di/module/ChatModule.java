/*
 * Dependency module for the chat screen: it gives the screen itself wherever the presenter asks
 * for its view.
 */
package com.priletor.imgroupchat.groupchat.di.module;

import com.priletor.imgroupchat.groupchat.IMChatActivity;
import com.priletor.imgroupchat.groupchat.presenter.GroupChatContract;

/**
 * Module of the chat screen's subcomponent: the screen is the presenter's view.
 */
public class ChatModule {

    /**
     * The activity implements GroupChatContract.View, so it is returned as is.
     */
    GroupChatContract.View providePresenter(IMChatActivity activity) {
        return activity;
    }
}
