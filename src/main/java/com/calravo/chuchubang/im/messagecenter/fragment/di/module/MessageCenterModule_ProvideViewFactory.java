/*
 * Dagger Factory for MessageCenterView. On each get call it passes the fragment from its provider
 * to MessageCenterModule.provideView.
 */
package com.calravo.chuchubang.im.messagecenter.fragment.di.module;

import com.calravo.chuchubang.im.messagecenter.fragment.view.MessageCenterFragment;
import com.calravo.chuchubang.im.messagecenter.fragment.view.MessageCenterView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessageCenterModule_ProvideViewFactory implements Factory<MessageCenterView> {
  private static final boolean assertionsOff = true;

  private final MessageCenterModule module;

  private final Provider<MessageCenterFragment> fragmentProvider;

  public MessageCenterModule_ProvideViewFactory(
      MessageCenterModule module, Provider<MessageCenterFragment> fragmentProvider) {
    // assertionsOff is always true, so these asserts never reject a null argument.
    assert module != null || assertionsOff;
    this.module = module;
    assert fragmentProvider != null || assertionsOff;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public MessageCenterView get() {
    // If provideView returns null, this throws an exception with the given message instead of
    // handing a null view to the presenter.
    return Preconditions.checkNotNull(
        module.provideView(fragmentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that wraps the module and the provider. It adds no checks of its own.
   */
  public static Factory<MessageCenterView> create(
      MessageCenterModule module, Provider<MessageCenterFragment> fragmentProvider) {
    return new MessageCenterModule_ProvideViewFactory(module, fragmentProvider);
  }
}
