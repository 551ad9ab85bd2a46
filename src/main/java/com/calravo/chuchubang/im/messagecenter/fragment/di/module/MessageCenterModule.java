/*
 * Binds MessageCenterView to the MessageCenterFragment being injected, so anything that needs the
 * view receives that same fragment instance.
 */
package com.calravo.chuchubang.im.messagecenter.fragment.di.module;

import com.calravo.chuchubang.im.messagecenter.fragment.view.MessageCenterFragment;
import com.calravo.chuchubang.im.messagecenter.fragment.view.MessageCenterView;

import dagger.Module;
import dagger.Provides;

@Module
public class MessageCenterModule {
    @Provides
    MessageCenterView provideView(MessageCenterFragment fragment){
        return fragment;
    }
}
