/*
 * Provides the injected IM message fragment wherever the conversation list view contract is
 * needed, so the presenter reaches it only through that interface.
 */
package com.priletor.imgroupchat.conversation.di.module;

import com.priletor.imgroupchat.conversation.fragment.ConversationListContract;
import com.priletor.imgroupchat.conversation.fragment.IMMsgCSFragment;

import dagger.Module;
import dagger.Provides;

/**
 * Binds the conversation list's view to the injected fragment itself.
 */
@Module
public class MsgCsModule {
    @Provides
    ConversationListContract.View provideMsgCsPresenter(IMMsgCSFragment fragment) {
        return fragment;
    }
}
