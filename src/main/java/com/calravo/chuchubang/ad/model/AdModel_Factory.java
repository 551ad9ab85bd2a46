/*
 * Makes AdModel instances: each get() constructs a new model and then runs the members injector on
 * it, so callers always receive a fresh model whose inherited fields are already set.
 */
package com.calravo.chuchubang.ad.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Builds an AdModel with its fields already injected.
 */
public final class AdModel_Factory implements Factory<AdModel> {
  private final MembersInjector<AdModel> membersInjector;

  public AdModel_Factory(MembersInjector<AdModel> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public AdModel get() {
    return MembersInjectors.injectMembers(membersInjector, new AdModel());
  }

  public static Factory<AdModel> create(MembersInjector<AdModel> membersInjector) {
    return new AdModel_Factory(membersInjector);
  }
}
