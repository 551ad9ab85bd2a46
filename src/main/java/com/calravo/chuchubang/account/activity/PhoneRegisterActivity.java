/*
 * PhoneRegisterView screen with layout id 0, Object as its presenter type, and load, view and
 * listener hooks that do nothing.
 */
package com.calravo.chuchubang.account.activity;

import com.priletor.basebusiness.mvp.BaseActivity;
import com.calravo.chuchubang.account.login2.phone.contract.PhoneRegisterView;

public class PhoneRegisterActivity extends BaseActivity<Object> implements PhoneRegisterView {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }
}
