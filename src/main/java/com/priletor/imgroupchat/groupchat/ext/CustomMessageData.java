/*
 * Keeps a flat map of string keys to string values as JSON in a message's custom string, reached
 * through TIMMessageExt. Every getter re-reads and re-parses that string. Every putter parses it,
 * changes one key, serializes the whole map and writes it back, so nothing is cached between
 * calls.
 */
package com.priletor.imgroupchat.groupchat.ext;

import android.text.TextUtils;

import com.priletor.core.json.JsonUtil;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageExt;

import java.util.HashMap;

public class CustomMessageData {

    private TIMMessageExt ext;

    public CustomMessageData(TIMMessage msg) {
        ext = new TIMMessageExt(msg);
    }

    /**
     * Returns defValue when the string does not parse into a map, when the key is missing
     * (parseInt of null throws NumberFormatException), or when the value is not a decimal int; for
     * example, a stored "12" gives 12 and "abc" gives defValue.
     */
    public int getInt(String name, int defValue) {
        String data = ext.getCustomStr();

        HashMap<String, String> hashMap = new HashMap();
        HashMap<String, String> map = JsonUtil.fromJson(data, hashMap.getClass());

        if (map != null) {
            String strValue = map.get(name);
            int intValue = defValue;
            try {
                intValue = Integer.parseInt(strValue);
            } catch (NumberFormatException e) {
            }
            return intValue;
        }

        return defValue;
    }

    /**
     * Stores the int in decimal text, so 7 becomes "7", which getInt reads back as 7.
     */
    public void putInt(String name, int value) {
        String data = ext.getCustomStr();

        HashMap<String, String> hashMap = new HashMap();
        HashMap<String, String> map = JsonUtil.fromJson(data, hashMap.getClass());

        // When the current string does not parse, writing starts from the empty map, so the saved
        // JSON then holds only this key.
        if (map == null) {
            map = hashMap;
        }

        if (map != null) {
            map.put(name, "" + value);
        }

        data = JsonUtil.toJson(map);
        ext.setCustomStr(data);
    }

    public String getString(String name, String defValue) {
        String data = ext.getCustomStr();

        HashMap<String, String> hashMap = new HashMap();
        HashMap<String, String> map = JsonUtil.fromJson(data, hashMap.getClass());

        if (map != null) {
            String v = map.get(name);
            // An empty stored value counts as absent and yields defValue.
            return TextUtils.isEmpty(v) ? defValue : v;
        }

        return defValue;
    }

    public void putString(String name, String value) {
        String data = ext.getCustomStr();

        HashMap<String, String> hashMap = new HashMap();
        HashMap<String, String> map = JsonUtil.fromJson(data, hashMap.getClass());
        if (map == null) {
            map = hashMap;
        }

        if (map != null) {
            map.put(name, value);
        }

        data = JsonUtil.toJson(map);
        ext.setCustomStr(data);
    }

}
