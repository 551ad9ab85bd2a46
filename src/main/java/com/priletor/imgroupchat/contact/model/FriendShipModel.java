/*
 * Loads the current account's groups and friends from the Tencent IM SDK and flattens them into
 * one mixed list of section headers, group beans, letter header strings and friend beans, plus a
 * list of index letters for a side bar. refresh clears the shared lists and starts the group
 * request, and the group callback then starts the friend request. Each callback pushes the whole
 * current list to mModelCallback. The loading flag spans both requests, and errorCount counts
 * failures across them so the listener can tell when both have failed.
 */
package com.priletor.imgroupchat.contact.model;

import com.priletor.basebusiness.domain.base.BlankResponse;
import com.priletor.basebusiness.mvp.BaseRequestPresenter;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.contact.view.ContactContract;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.string.StringUtils;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.sns.TIMFriendshipManagerExt;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FriendShipModel extends BaseRequestPresenter<ContactContract.ContactListView, BlankResponse> {
    /**
     * Created on first use by getGroups and getFriends, so callers never get null from those
     * getters.
     */
    List<FriendShipGroupBean> groups;
    List<FriendShipUserBean> friends;
    /**
     * Flat list handed to the view: the group section header and groups at the front, then the
     * friend section header, then each letter header string followed by its friends. Its positions
     * are what indexOfLetter returns.
     */
    List<Object> indexItems = new ArrayList<>();
    /**
     * Distinct letters in the order their first friend appears after sorting, with "#" for friends
     * whose letter is empty.
     */
    List<String> indexLetters = new ArrayList<>();

    /**
     * Set by refresh and cleared only in the friend callbacks, so it covers both chained requests.
     * Any refresh call made meanwhile is ignored.
     */
    boolean loading;

    public boolean isLoading() {
        return loading;
    }

    /**
     * Reset to 0 on each refresh and raised once per failed request, so 1 means one request failed
     * and 2 means both did.
     */
    int errorCount = 0;

    public List<FriendShipGroupBean> getGroups() {
        if (groups == null) {
            groups = new ArrayList<>();
        }
        return groups;
    }

    public List<FriendShipUserBean> getFriends() {
        if (friends == null) {
            friends = new ArrayList<>();
        }
        return friends;
    }

    public void refresh() {
        if (loading) {
            return;
        }
        loading = true;
        errorCount = 0;
        //在重新加载时，清空缓存数据缓存数据
        clearData();
        // Only the group request starts here; the friend request is chained from its callbacks.
        loadGroups();
    }

    private void loadGroups() {
        TIMValueCallBack valueCallBack = new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            @Override
            public void onError(int code, String desc) {
                Logger.error("get group code = " + code + "  desc " + desc);
                // The friend request is started even on failure, so friends still load when groups
                // fail and the friend callback still clears loading.
                loadFriends();
                errorCount += 1;
                if (mModelCallback != null) {
                    mModelCallback.onLoadFailed(errorCount);
                }
            }

            @Override
            public void onSuccess(List<TIMGroupBaseInfo> infos) {
                loadFriends();
                Logger.info("get group success = " + infos);
                if (!CollectionUtils.isEmpty(infos)) {
                    // Inserting at index 0 and then 1, rather than appending, keeps groups at the
                    // front even if friend entries are already in indexItems.
                    indexItems.add(0, new FriendShipSectionBean("我的群组", R.drawable.contact_group_tip));
                    for (TIMGroupBaseInfo item : infos) {
                        getGroups().add(new FriendShipGroupBean(item));
                    }
                    // Groups go right after the header at position 0; e.g. two groups give header,
                    // g1, g2, then any friend entries.
                    indexItems.addAll(1, getGroups());
                }
                if (mModelCallback != null) {
                    // Both callbacks call this, so the listener is given the list twice in a
                    // refresh where both requests succeed.
                    mModelCallback.showContacts(indexItems, indexLetters);
                }

            }
        };
        TIMGroupManagerExt.getInstance().getGroupList(valueCallBack);
    }

    private void loadFriends() {
        TIMFriendshipManagerExt.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                Logger.error("get contact code = " + i + "  desc " + s);
                // Clearing loading here, not in the group callback, ends the refresh only after
                // the second request finishes.
                loading = false;
                errorCount += 1;
                if (mModelCallback != null) {
                    mModelCallback.onLoadFailed(errorCount);
                }
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                Logger.info("get contact success = " + timUserProfiles);
                loading = false;
                if (!CollectionUtils.isEmpty(timUserProfiles)) {
                    // The header is appended after any groups; the friends themselves are added by
                    // buildLetterIndex after sorting.
                    indexItems.add(new FriendShipSectionBean("我的好友", R.drawable.contact_friend_tip));
                    for (TIMUserProfile item : timUserProfiles) {
                        getFriends().add(new FriendShipUserBean(item));
                    }
                    // Sorting must come first because buildLetterIndex emits a letter header only
                    // before the first friend with that letter.
                    sortFriends();
                    buildLetterIndex();
                }
                if (mModelCallback != null) {
                    mModelCallback.showContacts(indexItems, indexLetters);
                }
            }
        });
    }

    private void clearData() {
        indexItems.clear();
        getGroups().clear();
        getFriends().clear();
        indexLetters.clear();
    }

    /**
     * Orders friends by getPinyinName using String.compareTo and puts empty keys last; e.g. "B",
     * "", "A" become "A", "B", "".
     */
    public void sortFriends() {
        Collections.sort(getFriends(), new Comparator<FriendShipUserBean>() {
            @Override
            public int compare(FriendShipUserBean src, FriendShipUserBean tag) {
                String firstLetterSrc = src.getPinyinName();
                String firstLetterTag = tag.getPinyinName();
                if (StringUtils.isEmpty(firstLetterSrc)) {
                    return StringUtils.isEmpty(firstLetterTag) ? 0 : 1;
                } else if (StringUtils.isEmpty(firstLetterTag)) {
                    return -1;
                } else {
                    if (firstLetterSrc.equals(firstLetterTag)) {
                        return 0;
                    } else {
                        return firstLetterSrc.compareTo(firstLetterTag);
                    }
                }
            }
        });
    }

    /**
     * Walks the sorted friends and appends to indexItems a header string before the first friend
     * of each letter, then the friend itself. For example, letters A, A, B and an empty one give
     * "A", f1, f2, "B", f3, "#", f4, with index letters A, B, #.
     */
    public void buildLetterIndex() {
        indexLetters.clear();
        for (FriendShipUserBean item : getFriends()) {
            if (!StringUtils.isEmpty(item.getPinyinName())) {
                // Checking indexItems works as a duplicate test because the only String entries
                // ever added to it are these headers.
                if (!indexItems.contains(item.getPinyinName())) {
                    indexLetters.add(item.getPinyinName());
                    indexItems.add(item.getPinyinName());
                }
            } else {
                if (!indexItems.contains("#")) {
                    indexLetters.add("#");
                    indexItems.add("#");
                }
            }
            indexItems.add(item);
        }
    }

    /**
     * Returns the list position of the header string for the letter, or -1 when the letter is null
     * or no friend has it. The presenter uses this as a scroll position.
     */
    public int indexOfLetter(String letter) {
        if (letter == null || indexItems == null) {
            return -1;
        }
        return indexItems.indexOf(letter);
    }

    @Override
    public String getApiName() {
        return null;
    }

    @Override
    public Observable createObservable() {
        return null;
    }
}
