/*
 * Builds each CommentPresenter with its no-argument constructor and then fills its fields through
 * the members injector. Every instance therefore gets its view, model, context and storage from
 * the providers passed to create.
 */
package com.priletor.microshop.productdetail.fragment.presenter.comment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Factory used to generate new CommentPresenter objects (its constructor is package-private).
 */
public final class CommentPresenter_Factory implements Factory<CommentPresenter> {

    private final MembersInjector<CommentPresenter> membersInjector;

    public CommentPresenter_Factory(MembersInjector<CommentPresenter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public CommentPresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new CommentPresenter());
    }

    public static Factory<CommentPresenter> create(MembersInjector<CommentPresenter> membersInjector) {
        return new CommentPresenter_Factory(membersInjector);
    }
}
