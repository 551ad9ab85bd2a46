/*
 * Acts as the view half of the message centre's MVP pair. initListener wires the tab, page, retry
 * and group-entry clicks, registers with two observable events and asks the presenter for the
 * config. The presenter answers through setAdapter, showContent and showNetworkError. The group
 * count comes from the IM SDK's asynchronous group list, so each UI write after a callback first
 * checks isViewDestroyed. The observers added in initListener are removed in onDestroyView.
 */
package com.calravo.chuchubang.im.messagecenter.fragment.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priletor.basebusiness.mvp.BaseFragment;
import com.calravo.chuchubang.R;
import com.calravo.chuchubang.im.messagecenter.fragment.adapter.MessageCenterViewPagerAdapter;
import com.calravo.chuchubang.im.messagecenter.fragment.model.MessageCenterResponse;
import com.calravo.chuchubang.im.messagecenter.fragment.presenter.MessageCenterPresenter;
import com.priletor.imgroupchat.event.GroupEvent;
import com.priletor.imgroupchat.event.RefreshEvent;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The message centre tab (template NATIVE_CONVERSATION): the config request builds its pages, the
 * VIP customer-service page and the conversation page, with a tab strip when there are two. A
 * group-chat entry shows the user's IM groups and opens the contacts; it is counted again when the
 * IM logs in or the groups change.
 */
public class MessageCenterFragment extends BaseFragment<MessageCenterPresenter> implements MessageCenterView, Observer {

    /**
     * These fields are filled by the view binding and set back to null on unbind, so late
     * callbacks check isViewDestroyed before using them.
     */
    @BindView(R.id.message_center_tabs)
    LinearLayout tabs;
    @BindView(R.id.message_center_tab_first)
    TextView tabFirst;
    @BindView(R.id.message_center_tab_second)
    TextView tabSecond;
    @BindView(R.id.message_center_group_chat)
    TextView groupChatEntry;
    @BindView(R.id.message_center_viewpager)
    ViewPager viewPager;
    @BindView(R.id.message_center_error)
    TextView errorView;

    /**
     * Arguments are attached only when non-null; otherwise getArguments() stays null until
     * handleArguments supplies some.
     */
    public static MessageCenterFragment newInstance(Bundle args) {
        MessageCenterFragment fragment = new MessageCenterFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_center;
    }

    @Override
    public void initData(Bundle savedInstanceState, boolean isRecreated) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        // Tab taps ask the presenter to switch pages; the highlight itself is set only by
        // selectTab, from the page-change listener and from setAdapter.
        tabFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.switchToPage(0);
            }
        });
        tabSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.switchToPage(1);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
        groupChatEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the contacts route with the host activity as the navigation context.
                ARouter.getInstance().build("/im/contact").navigation(getActivity());
            }
        });
        // These registrations pair with the removals in onDestroyView; without them the event
        // instances would keep a reference to this fragment. loadData then starts the first config
        // request.
        RefreshEvent.getInstance().addObserver(this);
        GroupEvent.getInstance().addObserver(this);
        presenter.loadData();
    }

    @Override
    public void onDestroyView() {
        // Unregisters both observers added in initListener; update still checks isViewDestroyed in
        // case an event arrives after the view is gone.
        RefreshEvent.getInstance().deleteObserver(this);
        GroupEvent.getInstance().deleteObserver(this);
        super.onDestroyView();
    }

    /**
     * The IM logged in, or a group was joined or changed.
     */
    @Override
    public void update(Observable observable, Object data) {
        // Every event re-queries the whole group list, so repeated events just repeat the query.
        if (!isViewDestroyed()) {
            loadGroupChats();
        }
    }

    @Override
    public void onRetry() {
        // The error view is hidden before the new request; showNetworkError shows it again if that
        // request fails too.
        errorView.setVisibility(View.GONE);
        presenter.loadData();
    }

    /**
     * Takes the arguments the tab is opened with (a launch or push: template, query) into this
     * page's arguments. userVisible tells whether the main screen is showing.
     */
    public void handleArguments(Bundle args, boolean userVisible) {
        // A null bundle leaves the current arguments as they are.
        if (args == null) {
            return;
        }
        // New values overwrite existing keys of the same name. The framework rejects setArguments
        // once state is saved, so when no arguments exist and state is already saved, the new
        // values are dropped.
        if (getArguments() != null) {
            getArguments().putAll(args);
        } else if (!isStateSaved()) {
            setArguments(new Bundle(args));
        }
    }

    /**
     * Requests the config again, which rebuilds the pages. Does nothing before the view exists; the
     * first load runs when it is created.
     */
    public void refresh() {
        // Guards both a presenter that is not yet injected and a view that is not there.
        if (presenter != null && !isViewDestroyed()) {
            presenter.loadData();
        }
    }

    @Override
    public void showContent(MessageCenterResponse response) {
        if (isViewDestroyed()) {
            return;
        }
        // Only clears the error state; the pages come through setAdapter, and the response is not
        // read here.
        errorView.setVisibility(View.GONE);
    }

    @Override
    public boolean isViewDestroyed() {
        // A fragment that is detached, or whose view is gone, counts as destroyed.
        return !isAdded() || getView() == null;
    }

    @Override
    public void showNetworkError() {
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAdapter(MessageCenterViewPagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        // The tab strip is for switching between two pages; a single page needs none.
        tabs.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.GONE);
        // Syncs the highlight to the pager's current item after the adapter changes, because
        // otherwise the highlight is set only from onPageSelected.
        selectTab(viewPager.getCurrentItem());
    }

    @Override
    public void loadGroupChats() {
        // The result arrives in a callback, possibly after the view is gone, which showGroupChats
        // checks.
        TIMGroupManagerExt.getInstance().getGroupList(new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            @Override
            public void onError(int code, String desc) {
                // Not logged in to the IM (or the IM failed): no group entry.
                showGroupChats(0);
            }

            @Override
            public void onSuccess(List<TIMGroupBaseInfo> groups) {
                // A null list counts as zero groups, which hides the entry.
                showGroupChats(groups == null ? 0 : groups.size());
            }
        });
    }

    private void showGroupChats(int count) {
        if (isViewDestroyed()) {
            return;
        }
        // For example, 3 groups sets the formatted count text and shows the entry; 0 hides it and
        // leaves the old text in place.
        if (count > 0) {
            groupChatEntry.setText(getString(R.string.im_group_chat_count, count));
            groupChatEntry.setVisibility(View.VISIBLE);
        } else {
            groupChatEntry.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Positions 0 and 1 each select exactly one tab; any other position clears both.
     */
    private void selectTab(int position) {
        tabFirst.setSelected(position == 0);
        tabSecond.setSelected(position == 1);
    }
}
