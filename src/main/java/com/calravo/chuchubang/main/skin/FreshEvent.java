/*
 * Parses its JSON text once, in the constructor, into the array of module names that receivers
 * read through getModuleName.
 */
package com.calravo.chuchubang.main.skin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Asks the pages of the named modules to reload. Built from a query JSON whose "module" is an
 * array, or the text of one (e.g. {"module":"[\"HOME\"]"}).
 */
public class FreshEvent {
    /**
     * Null when the text fails to parse, has no "module", or holds it as something other than an
     * array or a string, so receivers must check for null.
     */
    private String[] moduleName;

    public FreshEvent(String json) {
        try {
            JSONObject object = JSON.parseObject(json);
            Object module = object == null ? null : object.get("module");
            // A real array and a string holding one give the same result; for example,
            // {"module":["HOME","CART"]} and {"module":"[\"HOME\",\"CART\"]"} both give
            // {"HOME","CART"}.
            JSONArray array = module instanceof JSONArray ? (JSONArray) module
                    : module instanceof String ? JSON.parseArray((String) module) : null;
            if (array != null) {
                moduleName = array.toArray(new String[array.size()]);
            }
        } catch (Exception e) {
            moduleName = null;
        }
    }

    public String[] getModuleName() {
        return moduleName;
    }
}
