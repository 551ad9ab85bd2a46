/*
 * Connects ChatModule to Dagger's graph. Each get() resolves the current IMChatActivity from its
 * provider and passes it to module.providePresenter. create and the constructor are two ways to
 * build the same factory.
 */
package com.priletor.imgroupchat.groupchat.di.module;

import com.priletor.imgroupchat.groupchat.IMChatActivity;
import com.priletor.imgroupchat.groupchat.presenter.GroupChatContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that asks ChatModule to build a GroupChatContract.View from the current
 * IMChatActivity.
 */
public final class ChatPresenterFactory implements Factory<GroupChatContract.View> {
    private final ChatModule module;

    private final Provider<IMChatActivity> activityProvider;

    public ChatPresenterFactory(ChatModule module, Provider<IMChatActivity> activityProvider) {
        // These asserts only run with JVM assertions enabled.
        assert module != null;
        this.module = module;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public GroupChatContract.View get() {
        return providePresenter();
    }

    public static Factory<GroupChatContract.View> create(ChatModule module, Provider<IMChatActivity> activityProvider) {
        return new ChatPresenterFactory(module, activityProvider);
    }

    public GroupChatContract.View providePresenter() {
        // A null from the module becomes a NullPointerException carrying this message instead of
        // being returned to the graph.
        return Preconditions.checkNotNull(module.providePresenter(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

}
