/*
 * Takes a share request and sends it through WeChat. A fresh helper is made for each call, and the
 * share type decides between a mini-program share and an ordinary one.
 */
package com.calravo.chuchubang.thirdpart;

import android.app.Activity;
import android.content.Context;

import com.priletor.basebusiness.domain.thirdparty.ShareData;
import com.priletor.basebusiness.service.ShareService;

/**
 * 分享服务 ("/service/share"): hands ShareData to WxShareHelper. Type 2 is a mini-program; the
 * other types (0 link, 1 image, 3 text) go to the scene in getShareSceneType() (1 Moments, 2 chat).
 */
public class ShareServiceImpl implements ShareService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void share(Activity activity, ShareData shareData) {
        // A missing activity or missing data is ignored without telling anyone.
        if (activity == null || shareData == null) {
            return;
        }
        // A new helper is made per share, so nothing from an earlier share carries over.
        WxShareHelper helper = new WxShareHelper(activity);
        if (shareData.getType() == 2) {
            helper.shareMiniProgram(shareData);
        } else {
            helper.share(shareData);
        }
    }
}
