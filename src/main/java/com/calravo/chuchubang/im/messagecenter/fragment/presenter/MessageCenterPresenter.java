/*
 * Drives the message center screen. loadData starts both the config request and the push topic
 * sync on the model. A successful response stores the VIP flags and the official service id, shows
 * the content, then rebuilds the page list and hands a new pager adapter to the view. Request
 * errors end in a toast or, for failures, a network error state if the view is still alive. The
 * view must be a Fragment, because its child FragmentManager hosts the pages.
 */
package com.calravo.chuchubang.im.messagecenter.fragment.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.priletor.basebusiness.mvp.BaseResponsePresenter;
import com.priletor.imgroupchat.conversation.fragment.IMMsgCSFragment;
import com.calravo.chuchubang.im.chuchuim.ChuChuBangConversationFragment;
import com.calravo.chuchubang.im.messagecenter.fragment.adapter.MessageCenterViewPagerAdapter;
import com.calravo.chuchubang.im.messagecenter.fragment.model.MessageCenterModel;
import com.calravo.chuchubang.im.messagecenter.fragment.model.MessageCenterResponse;
import com.calravo.chuchubang.im.messagecenter.fragment.view.MessageCenterView;
import com.calravo.core.utils.collection.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterPresenter extends BaseResponsePresenter<MessageCenterView, MessageCenterModel, MessageCenterResponse> {
    private boolean vipStatus;
    private boolean realVip;
    private String officialServiceId;
    /**
     * The adapter built in setupFragments holds this same list, so the list is cleared and
     * refilled rather than replaced.
     */
    private List<Fragment> fragments = new ArrayList<>();

    MessageCenterPresenter(){
        super();
    }

    @Override
    public void onRequestSuccess(MessageCenterResponse response) {
        super.onRequestSuccess(response);
        // These values are stored before setupFragments runs, because it reads them to choose the
        // pages.
        vipStatus = response.getData().isVip_status();
        realVip = response.getData().isRealVip();
        officialServiceId = response.getData().getOfficial_service();
        view.showContent(response);
        setupFragments();
    }

    @Override
    public void onNoResponse() {
        super.onNoResponse();
        showToast("网络请求失败，请稍后再试");
    }

    @Override
    public void onRequestAbnormal(int netStatus, int serverStatus, String errMsg) {
        super.onRequestAbnormal(netStatus, serverStatus, errMsg);
        showToast("网络请求失败，请稍后再试" + errMsg);
    }

    @Override
    public void onRequestFailed(Throwable e) {
        super.onRequestFailed(e);
        // Skips the error state when the failure arrives after the view is gone.
        if (view != null && !view.isViewDestroyed()) {
            view.showNetworkError();
        }
    }

    public void loadData() {
        model.requestData();
        model.loadLevelStatus();
    }

    public void setupFragments(){
        if (!CollectionUtils.isEmpty(fragments)){
            fragments.clear();
        }

        // Example: vipStatus true gives two pages, customer service at 0 and the conversation at
        // 1. False gives only the conversation, at 0.
        if (vipStatus) {
            fragments.add(IMMsgCSFragment.newInstance(realVip));
        }

        Bundle bundle = new Bundle();
        bundle.putString("official_service_customer_id", officialServiceId);
        fragments.add(ChuChuBangConversationFragment.newInstance(bundle));
        // The cast holds because the view is supplied by the fragment itself.
        MessageCenterViewPagerAdapter adapter = new MessageCenterViewPagerAdapter(((Fragment) view).getChildFragmentManager(), fragments);
        view.setAdapter(adapter);
        view.loadGroupChats();
    }

    public void switchToPage(int position) {
        // The bound is the adapter's page count; positions outside it are ignored.
        if (view.getViewPager() != null && view.getViewPager().getAdapter() != null
                && position < view.getViewPager().getAdapter().getCount()) {
            view.getViewPager().setCurrentItem(position);
        }
    }

    public boolean isVip() {
        return vipStatus;
    }

    public List<Fragment> getFragments() {
        return fragments;
    }
}
