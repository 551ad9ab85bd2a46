/*
 * Binds HomeFragmentContract.HomeFragmentView to the given HomeFragment, so the fragment serves as
 * its own view.
 */
package com.calravo.chuchubang.home.module;

import com.calravo.chuchubang.home.HomeFragment;
import com.calravo.chuchubang.home.view.HomeFragmentContract;

public class HomeFragmentModule {
    HomeFragmentContract.HomeFragmentView provideView(HomeFragment homeFragment) {
        return homeFragment;
    }
}
