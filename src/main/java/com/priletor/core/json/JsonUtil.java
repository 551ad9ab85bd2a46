package com.priletor.core.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * fastjson helpers. Reading methods return null for empty or unparsable text instead of throwing.
 */
public class JsonUtil {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        if (isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> parseList(String json, Class<T> cls) {
        if (isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseArray(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject parseObject(String json) {
        if (isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The value under key of a JSON object text, converted to cls, e.g.
     * getValue("{\"module\":\"HOME\"}", "module", String.class) gives "HOME".
     */
    public static <T> T getValue(String json, String key, Class<T> cls) {
        JSONObject object = parseObject(json);
        if (object == null || key == null) {
            return null;
        }
        try {
            return object.getObject(key, cls);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isEmpty(String json) {
        return json == null || json.trim().length() == 0;
    }
}
