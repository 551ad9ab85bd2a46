package com.priletor.imgroupchat.conversation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priletor.imgroupchat.R;

/**
 * The IM (customer service) conversation page of the message centre, shown to VIP users. For now it
 * shows the empty conversation state.
 */
public class IMMsgCSFragment extends Fragment {
    static final String KEY_REAL_VIP = "isRealVip";

    private boolean realVip;

    /**
     * realVip: the user is a paying VIP (metadata cck_vip_status), not only shown the VIP page.
     */
    public static IMMsgCSFragment newInstance(boolean realVip) {
        IMMsgCSFragment fragment = new IMMsgCSFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_REAL_VIP, realVip);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realVip = getArguments() != null && getArguments().getBoolean(KEY_REAL_VIP);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.im_fragment_msg_cs, container, false);
    }

    public boolean isRealVip() {
        return realVip;
    }
}
