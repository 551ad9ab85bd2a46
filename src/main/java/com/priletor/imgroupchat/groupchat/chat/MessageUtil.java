/*
 * Builds the line a group chat shows when someone changes the group's profile, from the IM SDK's
 * group-tips element and an app string resource.
 */
package com.priletor.imgroupchat.groupchat.chat;

import com.calravo.chuchubang.AppApplication;
import com.priletor.imgroupchat.R;
import com.tencent.imsdk.TIMGroupTipsElem;

/**
 * Texts of IM messages.
 */
public class MessageUtil {

    /**
     * The line shown for a group-info change: who changed the group's profile.
     */
    public static String getGroupTipsSummary(TIMGroupTipsElem elem) {
        // The operator's name and the resource text are joined with no separator, so the resource
        // text must supply any space after the name.
        return elem.getOpUser() + AppApplication.getContext().getString(R.string.summary_group_info_change);
    }
}
