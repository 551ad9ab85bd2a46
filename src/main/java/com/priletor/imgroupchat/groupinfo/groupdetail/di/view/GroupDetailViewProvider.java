/*
 * A Dagger factory for GroupDetailPresenter. Each get() asks the module to build a presenter from
 * the activity that the activity provider returns at that moment. It rejects a null result.
 */
package com.priletor.imgroupchat.groupinfo.groupdetail.di.view;

import com.priletor.imgroupchat.groupinfo.groupdetail.view.GroupDetailActivity;
import com.priletor.imgroupchat.groupinfo.groupdetail.view.contract.GroupDetailPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GroupDetailViewProvider implements Factory<GroupDetailPresenter> {
  private final GroupDetailModule module;
  private final Provider<GroupDetailActivity> activityProvider;

  public GroupDetailViewProvider(GroupDetailModule module, Provider<GroupDetailActivity> activityProvider) {
    // These checks only run when the JVM has assertions enabled; otherwise null arguments pass
    // through silently.
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public GroupDetailPresenter get() {
    return provideView();
  }

  public GroupDetailPresenter provideView() {
    // If the module's providePresenter returns null, this throws a NullPointerException with the
    // given message instead of handing null to the injection site.
    return Preconditions.checkNotNull(
        module.providePresenter(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GroupDetailPresenter> create(GroupDetailModule module, Provider<GroupDetailActivity> activityProvider) {
    return new GroupDetailViewProvider(module, activityProvider);
  }
}
