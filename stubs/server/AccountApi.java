/*
 * Part of the server stand-in (see StandInServer): the account API: sign-in, login, phone binding, recommender, user level.
 * WeChat's sign-in service (code exchange, user info) is stood in for here too, answering in WeChat's
 * own form (fields, or errcode/errmsg).
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Random;

final class AccountApi {
    private static final Random RANDOM = new Random();

    private AccountApi() {
    }

    static JSONObject answer(StandInServer server, String path, Map<String, String> params) {
        switch (path) {
            case "sns/oauth2/access_token":
                return wxAccessToken(server, params);
            case "sns/userinfo":
                return wxUserInfo(server, params);
            case "user/wx/login":
                return wxLogin(server, params);
            case "user/wx/info":
                return wxInfo(server, params);
            case "user/level":
                return level(server, params);
            case "user/sms/send":
                return sendSms(server, params);
            case "user/phone/bind":
                return bindPhone(server, params);
            default:
                return null;
        }
    }

    /** WeChat: the app's authorization code for an access token of that WeChat user. */
    private static JSONObject wxAccessToken(StandInServer server, Map<String, String> params) {
        // Any appid, secret and grant_type pass here, and a code works on every call, unlike
        // WeChat's service, which checks the app's credentials and takes each code only once.
        JSONObject account = server.find("wx_accounts", "code", params.get("code"));
        if (account == null) {
            return wxError(40029, "invalid code");
        }
        String token = "wxat-" + account.getString("openid") + "-" + Integer.toHexString(RANDOM.nextInt());
        account.put("access_token", token);
        // WeChat also answers a refresh_token, which this answer lacks. expires_in is only
        // reported: the token never lapses here, and holds until the next code exchange for the
        // account replaces it.
        return new JSONObject().fluentPut("access_token", token).fluentPut("expires_in", 7200)
                .fluentPut("openid", account.getString("openid")).fluentPut("unionid", account.getString("unionid"))
                .fluentPut("scope", "snsapi_userinfo");
    }

    /** WeChat: the user an access token was issued for. */
    private static JSONObject wxUserInfo(StandInServer server, Map<String, String> params) {
        JSONObject account = server.find("wx_accounts", "openid", params.get("openid"));
        if (account == null || account.getString("access_token") == null
                || !account.getString("access_token").equals(params.get("access_token"))) {
            return wxError(40001, "invalid credential, access_token is invalid or not latest");
        }
        // Only these four profile fields are answered; WeChat's userinfo also carries sex,
        // province, city, country and privilege.
        return new JSONObject().fluentPut("openid", account.getString("openid"))
                .fluentPut("unionid", account.getString("unionid"))
                .fluentPut("nickname", account.getString("nickname"))
                .fluentPut("headimgurl", account.getString("headimgurl"));
    }

    /**
     * Signs in the WeChat user (a new one gets a user without level, i.e. no phone yet); is_upload
     * "1" stores the WeChat profile. invite_type "0" ties the user to the guider given by id and
     * sign, "1" to the owner of invite_code (empty: no recommender). Answers the login data, with
     * a status other than 0 when the tie is refused.
     */
    private static JSONObject wxLogin(StandInServer server, Map<String, String> params) {
        JSONObject user = server.find("users", "open_id", params.get("open_id"));
        if (user == null) {
            String userId = String.valueOf(10001 + server.getData().getJSONArray("users").size());
            user = new JSONObject().fluentPut("open_id", params.get("open_id")).fluentPut("union_id", params.get("union_id"))
                    .fluentPut("user_id", userId).fluentPut("token", "token-" + userId);
            server.getData().getJSONArray("users").add(user);
        }
        JSONObject account = account(server, user);
        if ("1".equals(params.get("is_upload"))) {
            account.put("head_image_url", params.get("head_image_url"));
        }
        int status = 0;
        String message = "ok";
        if ("0".equals(params.get("invite_type"))) {
            JSONObject guider = server.find("guiders", "user_id", params.get("guider_user_id"));
            if (guider == null || !guider.getString("guider_sign").equals(params.get("guider_sign"))) {
                status = 20001;
                message = "推荐人信息有误";
            } else {
                account.put("guider_user_id", guider.getString("user_id"));
                account.put("lock_status_new", 1);
            }
        } else if ("1".equals(params.get("invite_type"))) {
            String code = params.get("invite_code");
            JSONObject guider = server.find("guiders", "invite_code", code);
            if (code == null || code.isEmpty()) {
                account.remove("guider_user_id");
            } else if (guider == null) {
                status = 20002;
                message = "邀请码不存在";
            } else {
                account.put("guider_user_id", guider.getString("user_id"));
                account.put("lock_status_new", 1);
            }
        }
        return new JSONObject().fluentPut("status", status).fluentPut("message", message)
                .fluentPut("data", loginData(server, user, account));
    }

    /** Stores the WeChat profile of the signed-in user; a pending recommender tie becomes final. */
    private static JSONObject wxInfo(StandInServer server, Map<String, String> params) {
        JSONObject user = server.find("users", "token", params.get("access_token"));
        if (user == null) {
            return StandInServer.error(StandInServer.SESSION_EXPIRED, "session expired");
        }
        JSONObject account = account(server, user);
        account.put("head_image_url", params.get("head_image_url"));
        if (account.containsKey("guider_user_id")) {
            account.put("lock_status_new", 1);
        }
        return StandInServer.ok(new JSONObject());
    }

    private static JSONObject level(StandInServer server, Map<String, String> params) {
        JSONObject user = server.find("users", "token", params.get("access_token"));
        if (user == null) {
            return StandInServer.error(StandInServer.SESSION_EXPIRED, "session expired");
        }
        JSONObject account = account(server, user);
        return StandInServer.ok(new JSONObject().fluentPut("level", account.getString("level"))
                .fluentPut("level_status", account.getIntValue("level_status")));
    }

    /** "Sends" a new 6-digit code to the phone: it is kept under sms_codes, where a test reads it. */
    private static JSONObject sendSms(StandInServer server, Map<String, String> params) {
        if (server.find("users", "token", params.get("access_token")) == null) {
            return StandInServer.error(StandInServer.SESSION_EXPIRED, "session expired");
        }
        String phone = params.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return StandInServer.error(20003, "手机号有误");
        }
        JSONObject codes = server.getData().getJSONObject("sms_codes");
        if (codes == null) {
            codes = new JSONObject();
            server.getData().put("sms_codes", codes);
        }
        codes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
        return new JSONObject().fluentPut("status", 0).fluentPut("message", "验证码已发送至" + phone);
    }

    /** Binds the phone with the code last sent to it; a user without level gets level 1. */
    private static JSONObject bindPhone(StandInServer server, Map<String, String> params) {
        JSONObject user = server.find("users", "token", params.get("access_token"));
        if (user == null) {
            return StandInServer.error(StandInServer.SESSION_EXPIRED, "session expired");
        }
        JSONObject codes = server.getData().getJSONObject("sms_codes");
        String phone = params.get("phone");
        if (codes == null || phone == null || !codes.containsKey(phone) || !codes.getString(phone).equals(params.get("code"))) {
            return StandInServer.error(20004, "验证码错误");
        }
        codes.remove(phone);
        JSONObject account = account(server, user);
        account.put("phone", phone);
        if (Integer.parseInt(account.getString("level")) < 0) {
            account.put("level", "1");
            account.put("level_status", 1);
        }
        return StandInServer.ok(new JSONObject());
    }

    /** The account row of a user, made on first sign-in: no level (no phone) and no recommender. */
    private static JSONObject account(StandInServer server, JSONObject user) {
        JSONObject account = server.find("accounts", "user_id", user.getString("user_id"));
        if (account == null) {
            account = new JSONObject().fluentPut("user_id", user.getString("user_id"))
                    .fluentPut("level", "-1").fluentPut("level_status", 0);
            JSONArray accounts = server.getData().getJSONArray("accounts");
            accounts.add(account);
        }
        return account;
    }

    private static JSONObject loginData(StandInServer server, JSONObject user, JSONObject account) {
        JSONObject data = new JSONObject().fluentPut("token", user.getString("token"))
                .fluentPut("userId", user.getString("user_id"))
                .fluentPut("user_info", new JSONObject().fluentPut("head_image_url", account.getString("head_image_url")));
        JSONObject guider = server.find("guiders", "user_id", account.getString("guider_user_id"));
        if (guider != null) {
            data.put("guider_info", new JSONObject().fluentPut("user_id", guider.getString("user_id"))
                    .fluentPut("nick_name", guider.getString("nick_name"))
                    .fluentPut("head_img_url", guider.getString("head_img_url"))
                    .fluentPut("guider_sign", guider.getString("guider_sign"))
                    .fluentPut("lock_status_new", account.getIntValue("lock_status_new")));
        }
        return data;
    }

    private static JSONObject wxError(int code, String message) {
        return new JSONObject().fluentPut("errcode", code).fluentPut("errmsg", message);
    }
}
