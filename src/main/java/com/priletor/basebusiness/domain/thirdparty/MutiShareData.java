/*
 * Holds the values for sharing several pictures with one text, as a Serializable bean. It checks
 * nothing: type, the hint flag and the image list are stored as given, and each getter returns
 * whatever was last set, or the Java default (false, 0, null) before that.
 */
package com.priletor.basebusiness.domain.thirdparty;

import java.io.Serializable;
import java.util.List;

/**
 * Pictures to share to WeChat with a text. type: 1 a chat (friend), 2 Moments; showTopHint asks
 * for a hint above the share.
 */
public class MutiShareData implements Serializable {
    private static final long serialVersionUID = -6204637311207523491L;

    private boolean showTopHint;
    /**
     * Plain int; values other than the two listed on the class are stored without complaint.
     */
    private int type;
    private String description;
    private List<String> shareImg;

    public boolean isShowTopHint() {
        return showTopHint;
    }

    public void setShowTopHint(boolean showTopHint) {
        this.showTopHint = showTopHint;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getShareImg() {
        return shareImg;
    }

    public void setShareImg(List<String> shareImg) {
        // Stores the caller's list reference itself, so later changes the caller makes to that
        // list show through getShareImg.
        this.shareImg = shareImg;
    }
}
