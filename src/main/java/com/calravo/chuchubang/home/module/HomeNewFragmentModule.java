/*
 * Binds HomeNewFragmentContract to the given HomeNewFragment, returning that same fragment as the
 * view.
 */
package com.calravo.chuchubang.home.module;

import com.calravo.chuchubang.home.HomeNewFragment;
import com.calravo.chuchubang.home.view.homenew.HomeNewFragmentContract;

public class HomeNewFragmentModule {
    HomeNewFragmentContract provideView(HomeNewFragment homeFragment) {
        return homeFragment;
    }
}
