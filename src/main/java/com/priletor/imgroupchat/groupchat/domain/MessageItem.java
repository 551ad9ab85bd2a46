/*
 * Wraps one TIMMessage as a list item and fixes, at construction, the view-type key that
 * getViewType returns for ViewTypeItem. The key is a fully qualified class name chosen from the
 * type of the message's first element. For custom elements it goes one step further: their bytes
 * are decoded as UTF-8 JSON into BaseCustomData, and the key depends on that object's numeric
 * type. Items are built only through of, and the key is never recomputed, so later changes inside
 * the message do not change it. The position field is separate state that callers set and read.
 */
package com.priletor.imgroupchat.groupchat.domain;

import com.priletor.core.json.JsonUtil;
import com.priletor.core.widget.recyclerview.ViewTypeItem;
import com.priletor.imgroupchat.groupchat.adapter.DefaultMessageDelegate;
import com.priletor.imgroupchat.groupchat.adapter.FileMessageDelegate;
import com.priletor.imgroupchat.groupchat.adapter.ImageMessageItem;
import com.priletor.imgroupchat.groupchat.adapter.SoundMessageDelegate;
import com.priletor.imgroupchat.groupchat.adapter.TextMessageItem;
import com.priletor.imgroupchat.groupchat.adapter.TipsMessageItem;
import com.priletor.imgroupchat.groupchat.adapter.VideoLayoutItem;
import com.priletor.imgroupchat.groupchat.adapter.VideoMessageItem;
import com.priletor.imgroupchat.groupchat.adapter.delegate.ImageMessageDelegate;
import com.priletor.imgroupchat.groupchat.adapter.delegate.ProductMessageDelegate;
import com.priletor.imgroupchat.groupchat.adapter.delegate.TrainMessageDelegate;
import com.priletor.imgroupchat.groupchat.adapter.delegate.TrainSignMessageDelegate;
import com.priletor.imgroupchat.groupchat.adapter.delegate.VideoMessageDelegate;
import com.calravo.core.utils.log.Logger;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;

public class MessageItem implements ViewTypeItem {

    /**
     * Used only as the tag of the debug log written when a custom payload fails to parse.
     */
    private static String TAG = "a";
    private String viewType;
    private TIMMessage message;
    /**
     * Not set by the constructor, so it stays 0 until setPosition is called.
     */
    private int position;

    private MessageItem(TIMMessage message) {
        this.message = message;
        this.viewType = resolveViewType(message);
    }

    public static MessageItem of(TIMMessage message) {
        return new MessageItem(message);
    }

    @Override
    public String getViewType() {
        return viewType;
    }

    public TIMMessage getMessage() {
        return message;
    }

    /**
     * Only element 0 is inspected, so other elements in the same message never affect the key.
     * Several element kinds share one key: Text and Face both give the text item, and GroupTips,
     * GroupSystem, SNSTips and ProfileTips all give the tips item.
     */
    private String resolveViewType(TIMMessage timMessage) {
        TIMElem element = timMessage.getElement(0);
        switch (element.getType()) {
            case Text:
            case Face: {
                return TextMessageItem.class.getName();
            }
            case Image: {
                return ImageMessageItem.class.getName();
            }
            case Sound: {
                return SoundMessageDelegate.class.getName();
            }
            case Video: {
                return VideoMessageItem.class.getName();
            }
            case Custom: {
                return resolveCustomViewType(timMessage);
            }
            case GroupTips: {
                return TipsMessageItem.class.getName();
            }
            case GroupSystem: {
                return TipsMessageItem.class.getName();
            }
            case UGC: {
                return VideoLayoutItem.class.getName();
            }
            case File: {
                return FileMessageDelegate.class.getName();
            }
            case SNSTips: {
                return TipsMessageItem.class.getName();
            }
            case ProfileTips: {
                return TipsMessageItem.class.getName();
            }
            // Any element type not listed here falls back to the adapter-package
            // DefaultMessageDelegate.
            default:
                return DefaultMessageDelegate.class.getName();
        }
    }

    /**
     * Any failure on the way is caught, logged and answered with the adapter-package
     * DefaultMessageDelegate, the same key an unknown type code gets. Failures include a first
     * element that is not a TIMCustomElem and a payload that does not parse. If the parse returns
     * null, the getType call throws and lands there too.
     */
    private static String resolveCustomViewType(TIMMessage timMessage) {
        try {
            TIMCustomElem element = (TIMCustomElem) timMessage.getElement(0);
            String customData = new String(element.getData(), "UTF-8");
            BaseCustomData temp = JsonUtil.fromJson(customData, BaseCustomData.class);
            // The file types of the favourites (1 image, 2 video, 3 file, 4 voice) and the product (5),
            // as the presenter collects them; a custom voice file is not shown.
            if (temp.getType() == 1) {
                return ImageMessageDelegate.class.getName();
            } else if (temp.getType() == 4) {
                // This is the DefaultMessageDelegate from the adapter.delegate package. It is a
                // different class from the imported adapter one used for unknown codes, so the two
                // cases produce different keys.
                return com.priletor.imgroupchat.groupchat.adapter.delegate.DefaultMessageDelegate.class.getName();
            } else if (temp.getType() == 2) {
                return VideoMessageDelegate.class.getName();
            } else if (temp.getType() == 3) {
                return com.priletor.imgroupchat.groupchat.adapter.delegate.FileMessageDelegate.class.getName();
            }else if (temp.getType() == 519001){
                return TrainMessageDelegate.class.getName();
            }else if (temp.getType() == 519002){
                return TrainMessageDelegate.class.getName();
            }else if (temp.getType() == 519003){
                return TrainMessageDelegate.class.getName();
            }else if (temp.getType() == 519004){
                return TrainSignMessageDelegate.class.getName();
            }else if (temp.getType() == 519005){
                return TrainMessageDelegate.class.getName();
            }else if (temp.getType() == 5){
                return ProductMessageDelegate.class.getName();
            }
            else {
                return DefaultMessageDelegate.class.getName();
            }
        } catch (Exception e) {
            Logger.d(TAG, "processs custom message exception:" + e.getMessage());
        }
        return DefaultMessageDelegate.class.getName();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
