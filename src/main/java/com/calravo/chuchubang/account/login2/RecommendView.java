/*
 * Lets RecommendPresenter pass the saved guider info to the guide screen for display.
 */
package com.calravo.chuchubang.account.login2;

import com.priletor.basebusiness.mvp.view.BaseView;
import com.calravo.chuchubang.account.domain.LoginData;

public interface RecommendView extends BaseView {
    /**
     * 展示推荐人信息
     *
     * @param guider_info 推荐人信息
     */
    void showGuiderInfo(LoginData.GuiderInfoBean guider_info);
}
