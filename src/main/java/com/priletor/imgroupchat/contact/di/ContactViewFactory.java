/*
 * Dagger factory that supplies the contact view by asking ContactModule to build it from the
 * activity the provider returns. Each get() calls the module again, so nothing is cached. A null
 * result from the module makes Preconditions.checkNotNull throw with the given message.
 */
package com.priletor.imgroupchat.contact.di;

import com.priletor.imgroupchat.contact.view.ContactActivity;
import com.priletor.imgroupchat.contact.view.ContactContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContactViewFactory implements Factory<ContactContract.ContactView> {
  private static final boolean assertionsDisabled;

  private final ContactModule module;

  private final Provider<ContactActivity> activityProvider;

  static {
    // Because this is always true, the null assertions in the constructor never run.
    assertionsDisabled = true;
  }

  @Override
  public ContactContract.ContactView get() {
    return providePresenter();
  }

  public ContactViewFactory(ContactModule module, Provider<ContactActivity> activityProvider) {
    if (!assertionsDisabled && module == null) {
      throw new AssertionError();
    }
    this.module = module;
    if (!assertionsDisabled && activityProvider == null) {
      throw new AssertionError();
    }
    this.activityProvider = activityProvider;
  }

  /**
   * Resolves the activity at call time, not at construction.
   */
  public ContactContract.ContactView providePresenter() {
    return Preconditions.checkNotNull(
        module.provideContactView(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContactContract.ContactView> create(
      ContactModule module, Provider<ContactActivity> activityProvider) {
    return new ContactViewFactory(module, activityProvider);
  }
}
