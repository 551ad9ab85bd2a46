package com.calravo.chuchubang.account.login2;

import com.priletor.basebusiness.mvp.view.BaseView;

/**
 * Login View
 */
public interface LoginView extends BaseView {
}
