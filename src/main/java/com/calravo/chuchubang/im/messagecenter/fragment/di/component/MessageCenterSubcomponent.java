/*
 * Declares the Dagger injector for MessageCenterFragment and installs MessageCenterModule so the
 * fragment's dependencies can resolve MessageCenterView. The nested Builder is how a parent
 * component creates it for each fragment.
 */
package com.calravo.chuchubang.im.messagecenter.fragment.di.component;

import com.calravo.chuchubang.im.messagecenter.fragment.di.module.MessageCenterModule;
import com.calravo.chuchubang.im.messagecenter.fragment.view.MessageCenterFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = MessageCenterModule.class)
public interface MessageCenterSubcomponent extends AndroidInjector<MessageCenterFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MessageCenterFragment> {}
}
