/*
 * A Dagger factory that builds a new GroupDetailModel on every get(). It runs the members injector
 * on the model before returning it, so its context, network client and storage are set.
 */
package com.priletor.imgroupchat.groupinfo.groupdetail.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class GroupDetailModelFactory implements Factory<GroupDetailModel> {
  private final MembersInjector<GroupDetailModel> modelProvider;

  public GroupDetailModelFactory(MembersInjector<GroupDetailModel> modelProvider) {
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public GroupDetailModel get() {
    return newInstance();
  }

  public GroupDetailModel newInstance() {
    // Injection must happen before the model is returned; uploadGroupAvatar uses networkClient,
    // which this step sets.
    return MembersInjectors.injectMembers(modelProvider, new GroupDetailModel());
  }

  public static Factory<GroupDetailModel> create(MembersInjector<GroupDetailModel> modelProvider) {
    return new GroupDetailModelFactory(modelProvider);
  }
}
