/*
 * Base for custom-element messages whose bytes hold JSON. bindContent decodes the element's bytes
 * as UTF-8 and parses them into the type argument that the concrete subclass gives
 * JsonMessageDelegate. It then passes the result, or null on failure, to the subclass's bindData.
 */
package com.priletor.imgroupchat.groupchat.adapter.delegate;

import android.util.Log;

import com.priletor.core.json.JsonUtil;
import com.priletor.core.widget.recyclerview.ViewHolder;
import com.priletor.imgroupchat.groupchat.adapter.BaseChatAdapter;
import com.priletor.imgroupchat.groupchat.domain.BaseCustomData;
import com.priletor.imgroupchat.groupchat.domain.MessageItem;
import com.tencent.imsdk.TIMCustomElem;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * json格式的消息
 */

public abstract class JsonMessageDelegate<T extends BaseCustomData> extends BaseChatAdapter<TIMCustomElem> {

    private String TAG = JsonMessageDelegate.class.getSimpleName();

    @Override
    protected void bindContent(ViewHolder holder, MessageItem messageItem, int position, TIMCustomElem data) {
        T t = parseData(data.getData());
        bindData(holder, messageItem, position, t);
    }

    /**
     * The runtime class must extend JsonMessageDelegate directly with a concrete type, e.g.
     * FileMessageDelegate yields CustomFileMsgData; otherwise trueType stays null.
     */
    private T parseData(byte[] data) {
        try {
            String json = new String(data, "UTF-8");
            // 取子类声明的泛型参数作为解析目标类型
            Type type = this.getClass().getGenericSuperclass();
            Type trueType = null;
            if(type instanceof ParameterizedType)
                trueType = ((ParameterizedType)type).getActualTypeArguments()[0];
            return (T) JsonUtil.fromJson(json, (Class)trueType);
        } catch (IOException ex) {
            Log.e(TAG, "parse json error");
            return null;
        }
    }

    public abstract void bindData(ViewHolder holder, MessageItem messageItem, int position, T data);
}
