/*
 * Describes one share as a Serializable bean, so the whole instance, every field below included,
 * can be written out and read back. No setter validates anything. type and shareSceneType are
 * plain ints meant to carry the codes listed on the class. Title, desc, the image fields, url and
 * the two mini program fields are all optional strings that stay null until set.
 */
package com.priletor.basebusiness.domain.thirdparty;

import java.io.Serializable;

/**
 * What to share to WeChat. type: 0 link, 1 image, 2 mini program, 3 text; shareSceneType: 1
 * Moments (timeline), 2 chat (session).
 */
public class ShareData implements Serializable {

    /**
     * Fixed, so serialized instances stay readable while the field set stays compatible.
     */
    private static final long serialVersionUID = 5021840176353964217L;

    private String title;
    private String desc;
    private String imgUrl;
    private String url;
    /**
     * One of the codes 0 to 3 listed on the class; any other int is stored unchecked, and 0 (link)
     * is also the value before setType is called.
     */
    private int type;
    /**
     * 1 or 2 as listed on the class; before setShareSceneType is called the value is 0, which is
     * neither scene.
     */
    private int shareSceneType;
    /**
     * Path of the downloaded image; the thumbnail is made from it.
     */
    private String localImgUrl;
    /**
     * Thumbnail drawable used when there is no downloaded image (0 = launcher icon).
     */
    private int localDrawableId;
    private boolean showTextDialoag;
    /**
     * Read together with minpPath when type is 2 (mini program).
     */
    private String minpId;//小程序原始id
    private String minpPath;//小程序页面路径

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShareSceneType() {
        return shareSceneType;
    }

    public void setShareSceneType(int shareSceneType) {
        this.shareSceneType = shareSceneType;
    }

    public String getLocalImgUrl() {
        return localImgUrl;
    }

    public void setLocalImgUrl(String localImgUrl) {
        this.localImgUrl = localImgUrl;
    }

    public int getLocalDrawableId() {
        return localDrawableId;
    }

    public void setLocalDrawableId(int localDrawableId) {
        this.localDrawableId = localDrawableId;
    }

    public boolean isShowTextDialoag() {
        return showTextDialoag;
    }

    public void setShowTextDialoag(boolean showTextDialoag) {
        this.showTextDialoag = showTextDialoag;
    }

    public String getMinpId() {
        return minpId;
    }

    public void setMinpId(String minpId) {
        this.minpId = minpId;
    }

    public String getMinpPath() {
        return minpPath;
    }

    public void setMinpPath(String minpPath) {
        this.minpPath = minpPath;
    }
}
