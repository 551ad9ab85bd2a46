package com.priletor.imgroupchat.thirdparty;

/**
 * The app's third-party (sharing) entry for the IM module, one per app: AccountManager creates it
 * and AppModule provides it. Its share calls come with the chat screen that uses them.
 */
public class ThirdPartyManager {

    public ThirdPartyManager() {
    }
}
