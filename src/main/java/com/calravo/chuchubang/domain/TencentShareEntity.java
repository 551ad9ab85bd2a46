/*
 * Data for a QQ share: the caller sets the image URL, and the title comes from the app's name
 * string resource at construction.
 */
package com.calravo.chuchubang.domain;

import android.app.Activity;

import com.calravo.chuchubang.R;

/**
 * QQ / QQ空间 分享内容. Type 0 shares the image by its URL, type 1 downloads it first and shares
 * the local file. A new entity is type 0 titled with the app's name.
 */
public class TencentShareEntity {

    /**
     * Never assigned in this class, so it stays 0.
     */
    private int type;
    private String imgUrl;
    private String title;
    private String summary;
    private String targetUrl;

    /**
     * Needs the Activity only to read R.string.app_name; the Activity is not kept.
     */
    public TencentShareEntity(Activity activity) {
        this.title = activity.getString(R.string.app_name);
    }

    public int getType() {
        return type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
