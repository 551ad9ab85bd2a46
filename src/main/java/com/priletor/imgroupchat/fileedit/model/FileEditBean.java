/*
 * A bean parsed from a file-list page, and also the list row itself. getViewType tells the shared
 * adapter which delegate draws it. The media details stay a raw JSON string and are parsed again
 * on each getExtBean call. withoutQuery is the helper behind the full-size URLs here and in
 * ExtBean.
 */
package com.priletor.imgroupchat.fileedit.model;

import com.priletor.core.json.JsonUtil;
import com.priletor.core.widget.recyclerview.ViewTypeItem;
import com.priletor.imgroupchat.fileedit.adapter.FileListDelegate;
import com.calravo.core.utils.string.StringUtils;

/**
 * One of the user's favourite files (a row of the file list): type 1 image, 2 video, 3 document;
 * addTime in milliseconds; ext the media details as JSON. selected is the row's check mark in edit
 * mode.
 */
public class FileEditBean implements ViewTypeItem {
    private long id;
    private String name;
    private String url;
    private long size;
    private int type;
    private long addTime;
    private String ext;
    private boolean selected;

    /**
     * Every row gives the same delegate's class name, so the list uses a single row type.
     */
    @Override
    public String getViewType() {
        return FileListDelegate.class.getName();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The image at full size: url without its query (the resize parameters of a thumbnail).
     */
    public String getImageRealUrl() {
        return withoutQuery(url);
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * The media details, or null when the file has none.
     */
    public ExtBean getExtBean() {
        // An empty or null ext gives null, so callers must check before they read width or
        // duration. Each call builds a new ExtBean.
        if (StringUtils.isEmpty(ext)) {
            return null;
        }
        return JsonUtil.fromJson(ext, ExtBean.class);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Cuts at the first '?'. For example, "pic/a.png?w=200&h=200" becomes "pic/a.png"; a URL
     * without '?', or a null URL, comes back unchanged.
     */
    static String withoutQuery(String url) {
        if (url == null || url.indexOf('?') < 0) {
            return url;
        }
        return url.substring(0, url.indexOf('?'));
    }
}
