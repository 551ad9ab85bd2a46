/*
 * Provides the contact activity itself wherever the contact view contract is injected, so its
 * presenter reaches the screen only through that interface.
 */
package com.priletor.imgroupchat.contact.di;

import com.priletor.imgroupchat.contact.view.ContactActivity;
import com.priletor.imgroupchat.contact.view.ContactContract;

import dagger.Module;
import dagger.Provides;

/**
 * The contact screen is the view of its presenter.
 */
@Module
public class ContactModule {
    @Provides
    ContactContract.ContactView provideContactView(ContactActivity activity) {
        return activity;
    }
}
