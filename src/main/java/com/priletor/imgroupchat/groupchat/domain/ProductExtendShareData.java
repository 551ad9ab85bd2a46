/*
 * The result ProductShareGenerator hands to its listener. Type says which of shareUrl and shareImg
 * is filled.
 */
package com.priletor.imgroupchat.groupchat.domain;

import java.util.List;

/**
 * What a product share sends: type 1 a link (shareUrl), otherwise pictures (shareImg), each with
 * the text desc.
 */
public class ProductExtendShareData {
    /**
     * ProductShareGenerator sets 1 with shareUrl and leaves shareImg null, or sets 2 with a
     * non-empty shareImg and leaves shareUrl null.
     */
    private int type;
    private String desc;
    private String shareUrl;
    private List<String> shareImg;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public List<String> getShareImg() {
        return shareImg;
    }

    public void setShareImg(List<String> shareImg) {
        this.shareImg = shareImg;
    }
}
