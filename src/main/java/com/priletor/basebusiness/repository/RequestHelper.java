/*
 * Prepares request parameters and signs them. Maps are turned into string maps sorted by key, and
 * the signature is computed over that sorted form plus a timestamp. Both paths go through
 * buildCommonParams, which drops null keys and values, so a parameter with a null value is neither
 * sent nor signed. encodeParams reads the clock, so the sign it returns matches only the timestamp
 * in the same map.
 */
package com.priletor.basebusiness.repository;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request parameter helpers shared by the API callers.
 * <ul>
 * <li>{@link #buildParams(String, Map)}: the parameters of one API method as strings, with the
 * method under "method" (null values left out).</li>
 * <li>{@link #encodeParams(Map)}: the signature query for a parameter map: "timestamp" (seconds)
 * and "sign" = lower-case hex MD5 of the parameters sorted by key as "k1=v1&k2=v2..." followed by
 * "&timestamp=" + timestamp.</li>
 * </ul>
 */
public class RequestHelper {

    public static final String KEY_METHOD = "method";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_SIGN = "sign";

    /**
     * e.g. buildParams("businessShow", {"a": 1}) gives {"a": "1", "method": "businessShow"};
     * method and params may be null.
     */
    public static Map<String, String> buildParams(String method, Map<String, ?> params) {
        // The method is added after the conversion, so a non-empty method overwrites any "method"
        // entry in params; an empty or null method leaves that entry as it was.
        Map<String, String> result = buildCommonParams(params);
        if (method != null && method.length() > 0) {
            result.put(KEY_METHOD, method);
        }
        return result;
    }

    /**
     * The parameters as strings, sorted by key; null values are left out.
     */
    public static Map<String, String> buildCommonParams(Map<String, ?> params) {
        // TreeMap keeps the keys in natural String order, which both the sent parameters and the
        // signature text depend on.
        Map<String, String> result = new TreeMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    // String.valueOf gives the Java text of a value, e.g. 1 becomes "1" and true
                    // becomes "true".
                    result.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return result;
    }

    /**
     * The signature query ("timestamp", "sign") for params, see the class comment.
     */
    public static Map<String, String> encodeParams(Map<String, String> params) {
        // Whole seconds, with the remainder dropped; e.g. 12345678 ms becomes "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> query = new TreeMap<>();
        query.put(KEY_TIMESTAMP, timestamp);
        query.put(KEY_SIGN, sign(params, timestamp));
        return query;
    }

    /**
     * MD5 hex of the sorted "k=v" pairs of params joined by '&', then "&timestamp=" + timestamp
     * (just "timestamp=" + timestamp when params is empty).
     */
    public static String sign(Map<String, String> params, String timestamp) {
        StringBuilder text = new StringBuilder();
        // Calling buildCommonParams again sorts the entries even when params is a HashMap, e.g.
        // {b=2, a=1} yields "a=1&b=2&timestamp=T".
        for (Map.Entry<String, String> entry : buildCommonParams(params).entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        text.append(KEY_TIMESTAMP).append('=').append(timestamp);
        return md5(text.toString());
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff gives the unsigned value 0 to 255, so each byte prints as exactly two
                // hex digits, e.g. the byte -1 prints as "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
