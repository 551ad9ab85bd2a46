package com.priletor.basebusiness.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.priletor.basebusiness.domain.thirdparty.ShareData;

/**
 * WeChat sharing offered by the app module to the business modules, found through the ARouter
 * provider "/service/share".
 */
public interface ShareService extends IProvider {

    /**
     * Shares to WeChat; shareData.getShareSceneType() picks Moments (1) or a chat (2).
     */
    void share(Activity activity, ShareData shareData);
}
