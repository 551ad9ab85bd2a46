/*
 * Supplies application-wide dependencies: DataStorage, ApiClient and ThirdPartyManager are all
 * read from the AccountManager singleton, and the application itself serves as the Context.
 */
package com.calravo.chuchubang.di.app.module;

import android.content.Context;

import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.network.client.ApiClient;
import com.priletor.imgroupchat.thirdparty.ThirdPartyManager;
import com.calravo.chuchubang.AccountManager;
import com.calravo.chuchubang.AppApplication;

public class AppModule {

    //dagger使用,不能删除
    DataStorage provideCoreService(Context context){
        // Returns whatever storage AccountManager holds at call time; the generated factory
        // rejects a null result.
        return AccountManager.getInstance().getDataStorage();
    }

    //dagger使用,不能删除
    ApiClient provideNetwork(){
        return AccountManager.getInstance().getApiClient();
    }

    //dagger使用,不能删除
    ThirdPartyManager provideThirdParty(){
        return AccountManager.getInstance().getThirdPartyManager();
    }

    //dagger使用,不能删除
    Context provideContext(AppApplication application) {
        return application;
    }
}
