/*
 * Wraps one IM user profile as a contact list entry, supplying its display name, avatar, role
 * badge and click behaviour. The name feeds getPinyinName, which drives the sorting and letter
 * index in FriendShipModel.
 */
package com.priletor.imgroupchat.contact.model;

import android.content.Context;
import android.net.Uri;

import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.event.FriendshipEvent;
import com.priletor.imgroupchat.groupchat.IMChatActivity;
import com.priletor.imgroupchat.utils.PinyinUtil;
import com.calravo.core.utils.string.StringUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMUserProfile;

public class FriendShipUserBean extends FriendShipBaseBean {
    private static final long serialVersionUID = -5645297730514330494L;
    private TIMUserProfile profile;

    public FriendShipUserBean(TIMUserProfile profile) {
        this.profile = profile;
    }

    /**
     * This is the sort and index key used by the model, and it is recomputed from getName on every
     * call rather than cached.
     */
    public String getPinyinName() {
        return PinyinUtil.getFirstLetter(getName());
    }

    @Override
    public int getAvatarRes() {
        return R.drawable.icon_group_user_default_head;
    }

    @Override
    public String getAvatarUrl() {
        return profile.getFaceUrl();
    }

    /**
     * Falls back to the account identifier when StringUtils.isEmpty reports the nickname empty, so
     * such a friend is still named and sorted.
     */
    @Override
    public String getName() {
        if (StringUtils.isEmpty(profile.getNickName())) {
            return profile.getIdentifier();
        }
        return profile.getNickName();
    }

    @Override
    public String getIdentify() {
        return profile.getIdentifier();
    }

    @Override
    public void onClick(Context activity, Uri pendingUri) {
        // Opens a one-to-one chat keyed by the identifier rather than the display name, passing
        // pendingUri through unchanged.
        IMChatActivity.start(activity, getIdentify(), TIMConversationType.C2C, pendingUri);
    }

    @Override
    public int getRole() {
        // A badge drawable is returned only when the profile's custom info holds the role key with
        // the value "0", "1" or "2"; every other case gives -1.
        if (profile != null && profile.getCustomInfo() != null && profile.getCustomInfo().containsKey(FriendshipEvent.ROLE_KEY)) {
            byte[] roleArr = profile.getCustomInfo().get(FriendshipEvent.ROLE_KEY);
            // The bytes are decoded with the platform default charset before the string
            // comparisons.
            String role = new String(roleArr);
            if ("0".equals(role)) {
                return R.drawable.contact_vip;
            } else if ("1".equals(role)) {
                return R.drawable.contact_leader;
            } else if ("2".equals(role)) {
                return R.drawable.contact_gm;
            }
        }
        return -1;
    }

    @Override
    public int friendType() {
        return 0;
    }
}
