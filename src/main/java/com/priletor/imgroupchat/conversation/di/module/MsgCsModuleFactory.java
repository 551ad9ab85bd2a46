/*
 * Dagger factory that builds the conversation list view on each get() call. It takes an
 * IMMsgCSFragment from its provider and passes it to MsgCsModule.provideMsgCsPresenter.
 */
package com.priletor.imgroupchat.conversation.di.module;

import com.priletor.imgroupchat.conversation.fragment.ConversationListContract;
import com.priletor.imgroupchat.conversation.fragment.IMMsgCSFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the conversation list's view by delegating to MsgCsModule with the IMMsgCSFragment
 * from its provider.
 */
public final class MsgCsModuleFactory implements Factory<ConversationListContract.View> {

  private final MsgCsModule module;

  private final Provider<IMMsgCSFragment> msgCsFragmentProvider;

  public MsgCsModuleFactory(
      MsgCsModule module,
      Provider<IMMsgCSFragment> msgCsFragmentProvider) {
    assert module != null;
    this.module = module;
    assert msgCsFragmentProvider != null;
    this.msgCsFragmentProvider = msgCsFragmentProvider;
  }

  @Override
  public ConversationListContract.View get() {
    return provideMsgCsPresenter();
  }

  /**
   * Static entry point that only wraps the constructor; both arguments must be non-null.
   */
  public static Factory<ConversationListContract.View> create(
      MsgCsModule module,
      Provider<IMMsgCSFragment> msgCsFragmentProvider) {
    return new MsgCsModuleFactory(module, msgCsFragmentProvider);
  }

  public ConversationListContract.View provideMsgCsPresenter() {
    // A null from the module method is turned into a NullPointerException with this message
    // instead of being handed on to whatever depends on the view.
    return Preconditions.checkNotNull(
        module.provideMsgCsPresenter(msgCsFragmentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
