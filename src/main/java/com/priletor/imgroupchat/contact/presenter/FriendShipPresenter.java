/*
 * Sits between the contact screen and FriendShipModel: it starts refreshes, turns model results
 * into view calls as the model's listener, and handles taps on entries. In transmit mode a tap
 * posts the chosen conversation on EventBus and finishes the screen. Otherwise the entry opens its
 * own chat.
 */
package com.priletor.imgroupchat.contact.presenter;

import com.priletor.basebusiness.domain.base.BlankResponse;
import com.priletor.basebusiness.mvp.BaseResponsePresenter;
import com.priletor.imgroupchat.contact.model.FriendShipBaseBean;
import com.priletor.imgroupchat.contact.model.FriendShipGroupBean;
import com.priletor.imgroupchat.contact.model.FriendShipModel;
import com.priletor.imgroupchat.contact.view.ContactContract;
import com.priletor.imgroupchat.transmit.model.TransmitWrapper;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class FriendShipPresenter extends BaseResponsePresenter<ContactContract.ContactView, FriendShipModel, BlankResponse> implements ContactContract.ContactListView {
    /**
     * 刷新好友列表
     */
    public void refresh() {
        // Skips while the model is still loading, so the loading indicator is not shown again for
        // a refresh already running.
        if (model.isLoading()) {
            return;
        }
        view.showLoading();
        model.refresh();
    }


    public void scrollToLetter(String item) {
        // The index is a position in the model's flat list, which the view scrolls to; -1 means no
        // such letter header exists.
        int itemPos = model.indexOfLetter(item);
        if (itemPos != -1) {
            view.scrollToPosition(itemPos);
        }
    }

    @Override
    public void showContacts(List<Object> items, List<String> indexs) {
        // The view may already be gone when a late SDK callback arrives.
        if (view == null) {
            return;
        }
        view.hideLoading();
        view.showContacts(items, indexs);
    }

    @Override
    public void onLoadFailed(int failedCount) {
        // The model resets the count on each refresh, so this passes only on the second failure,
        // when both the group and the friend request failed.
        if (failedCount < 2) return;
        // The error is shown only while the loading indicator is still up.
        if (view != null && view.isLoading()) {
            view.hideLoading();
            view.showServerError();
        }
    }

    public void onItemClick(FriendShipBaseBean item) {
        if (item == null) {
            return;
        }
        if (view != null && view.isTransmit()) {
            TIMConversationType type;
            // Groups map to a group conversation and every other entry to a one-to-one
            // conversation, both keyed by the item's identifier.
            if (item instanceof FriendShipGroupBean) {
                type = TIMConversationType.Group;
            } else {
                type = TIMConversationType.C2C;
            }
            TIMConversation conversation =
                    TIMManager.getInstance().getConversation(type, item.getIdentify());
            final TransmitWrapper wrapper = new TransmitWrapper();
            wrapper.setmConversation(conversation);
            // The wrapper is posted on the default EventBus before the activity finishes, so a
            // subscriber elsewhere receives the chosen conversation.
            EventBus.getDefault().post(wrapper);
            getActivity().finish();
        } else {
            item.onClick(getActivity(), view.getPendingUri());
        }
    }

}
