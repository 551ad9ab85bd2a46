/*
 * Static helpers over the account DataStorage that hold the signed-in user's session. The stored
 * data is the login JSON, token, uid, avatar URL, a combined JsBridgeUserInfo JSON and the bound
 * flag. saveLoginData writes these keys and registers the uid with Mi Push when a registration id
 * exists. clearLoginData blanks those keys and a few more, resets the bound flag, clears
 * ConversationHelper's user and unsets every Mi Push alias. The getters read values back with
 * empty-string or false defaults.
 */
package com.calravo.chuchubang.account.session;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.priletor.core.json.JsonUtil;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.imgroupchat.conversation.model.ConversationHelper;
import com.calravo.chuchubang.AccountManager;
import com.calravo.chuchubang.AppApplication;
import com.calravo.chuchubang.account.domain.JsBridgeUserInfo;
import com.calravo.chuchubang.account.domain.LoginData;
import com.calravo.chuchubang.wxapi.domain.WXUserInfo;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.string.StringUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

public class UserSession {

    /**
     * Both loginData and its user_info must be non-null, otherwise this method throws. The token and
     * uid written here drive isLoggedIn and getUserId.
     */
    public static void saveLoginData(LoginData loginData) {
        // The whole LoginData is kept as JSON here, and getGuiderLockStatus later parses this same
        // string to find guider_info.
        AccountManager.getInstance().getStorage().put("user_info_key", JsonUtil.toJson(loginData));
        //保存uid token
        AccountManager.getInstance().getStorage().put("token", loginData.getToken());
        AccountManager.getInstance().getStorage().put("uid", loginData.getUserId());
        AccountManager.getInstance().getStorage().put("head_image_url", loginData.getUser_info().getHead_image_url());
        // Alias and user account are registered only when Mi Push already holds a non-empty
        // registration id; otherwise no push registration happens here.
        if (!StringUtils.isEmpty(MiPushClient.getRegId(AppApplication.getContext()))) {
            MiPushClient.setAlias(AppApplication.getContext(), loginData.getUserId(), null);//alias 用户的id传入
            MiPushClient.setUserAccount(AppApplication.getContext(), loginData.getUserId(), null);//account 用户的id传入
            Logger.debug("sampledev", "登陆后注册alias和UserAccount为：" + loginData.getUserId());
        }
        // Reads WeChat info saved earlier under WX_USER_INFO_KEY, with an empty string as the
        // default, and stores whatever the parser returns as the WeChat part.
        WXUserInfo wxUserInfo = JsonUtil.fromJson(AccountManager.getInstance().getStorage().get("WX_USER_INFO_KEY", ""), WXUserInfo.class);
        JsBridgeUserInfo userInfo = new JsBridgeUserInfo();
        userInfo.setUserInfo(loginData.getUser_info());
        userInfo.setWeChatUserInfo(wxUserInfo);
        // Written last, so the combined JSON holds the user_info saved above together with the
        // WeChat info just read.
        AccountManager.getInstance().getStorage().put("bridge_user_info_key", JsonUtil.toJson(userInfo));
    }

    /**
     * Keys are overwritten with empty values rather than removed, so after this getToken returns
     * "", isLoggedIn is false and getGuiderLockStatus returns 0. username, phone_number and
     * provider are reset here even though saveLoginData does not write them.
     */
    public static void clearLoginData() {
        DataStorage prefs = AccountManager.getInstance().getStorage();
        prefs.put("uid", "");
        prefs.put("username", "");
        prefs.put("phone_number", "");
        prefs.put("provider", 0);
        prefs.put("token", "");
        prefs.put("user_info_key", "");
        prefs.put("head_image_url", "");
        prefs.put("bridge_user_info_key", "");
        //清除绑定状态
        setUserBound(false);
        // The chat conversation helper's current user id and token are blanked as well as the
        // stored session.
        ConversationHelper.getInstance().setCurrentUserId(AppApplication.getContext(), "");
        ConversationHelper.getInstance().setCurrentUserToken(AppApplication.getContext(), "");
        // Aliases are unset only when a registration id exists and Mi Push reports at least one
        // alias. Every reported alias is removed, not just the current uid.
        if (!StringUtils.isEmpty(MiPushClient.getRegId(AppApplication.getContext())) && MiPushClient.getAllAlias(AppApplication.getContext()) != null && MiPushClient.getAllAlias(AppApplication.getContext()).size() > 0) {
            for (String item : MiPushClient.getAllAlias(AppApplication.getContext())) {
                MiPushClient.unsetAlias(AppApplication.getContext(), item, null);
                Logger.debug("清除小米推送设置的别名");
            }
        }
    }

    //获取token
    public static String getToken() {
        return AccountManager.getInstance().getStorage().get("token", "");
    }

    //返回登录状态,true表示登录 false表示没登录
    public static boolean isLoggedIn() {
        // Being logged in means the stored token is non-empty, so a missing token key or a cleared
        // session both read as logged out.
        return !TextUtils.isEmpty(getToken());
    }

    public static String getUserId() {
        return AccountManager.getInstance().getStorage().get("uid", "");
    }

    //返回值：1 lock_status_new为1，2 其他值，0 没有guider_info
    public static int getGuiderLockStatus() {
        // Parses the stored LoginData JSON. If there is no entry, the parse gives null, or
        // guider_info is absent, the method falls through to 0.
        String userInfo = AccountManager.getInstance().getStorage().get("user_info_key", "");
        if (!TextUtils.isEmpty(userInfo)) {
            JSONObject json = JsonUtil.parseObject(userInfo);
            if (json != null) {
                JSONObject guiderInfo = json.getJSONObject("guider_info");
                if (guiderInfo != null) {
                    //旧字段lock_status迁移为lock_status_new
                    if(guiderInfo.containsKey("lock_status")){
                        guiderInfo.put("lock_status_new",guiderInfo.getIntValue("lock_status"));
                        guiderInfo.remove("lock_status");
                        AccountManager.getInstance().getStorage().put("user_info_key", json.toJSONString());
                    }
                    // fastjson's getIntValue gives 0 for a missing key, so a guider_info with
                    // neither field returns 2, and so does lock_status_new 3.
                    int lockStatus = guiderInfo.getIntValue("lock_status_new");
                    if (lockStatus == 1) {
                        return 1;
                    } else {
                        return 2;
                    }
                }
            }
        }
        return 0;
    }

    public static boolean isUserBound() {
        // With the default false, a session that never stored the flag reads as not bound;
        // BindPresenter writes true after binding, and clearLoginData writes false.
        return AccountManager.getInstance().getStorage().get("is_user_bind", false);
    }

    public static void setUserBound(boolean isUserBound) {
        AccountManager.getInstance().getStorage().put("is_user_bind", isUserBound);
    }
}
