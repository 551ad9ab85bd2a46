/*
 * Declares the Dagger Android injector for ChuChuKouLingService and an empty abstract builder for
 * creating it.
 */
package com.calravo.chuchubang.kouling.di;

import com.calravo.chuchubang.kouling.ChuChuKouLingService;

import dagger.android.AndroidInjector;

public interface ChuChuKouLingServiceSubcomponent extends AndroidInjector<ChuChuKouLingService> {

    abstract class Builder extends AndroidInjector.Builder<ChuChuKouLingService> {

    }


}
