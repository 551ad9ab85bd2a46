package com.calravo.chuchubang.im.chuchuim;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.chuchubang.R;

/**
 * The shop's conversation page of the message centre. Its arguments name the official customer
 * service ("official_service_customer_id"). For now it shows the empty conversation state.
 */
public class ChuChuBangConversationFragment extends Fragment {
    static final String KEY_OFFICIAL_SERVICE_ID = "official_service_customer_id";

    private String officialServiceCustomerId;

    public static ChuChuBangConversationFragment newInstance(Bundle args) {
        ChuChuBangConversationFragment fragment = new ChuChuBangConversationFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            officialServiceCustomerId = getArguments().getString(KEY_OFFICIAL_SERVICE_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chuchubang_conversation, container, false);
    }

}
