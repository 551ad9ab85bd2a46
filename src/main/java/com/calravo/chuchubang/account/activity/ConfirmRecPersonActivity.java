/*
 * Shows a recommender's nickname and avatar for the user to confirm. loadData asks the presenter
 * to restore the guider info, and showGuiderInfo is the RecommendView callback that puts that info
 * on screen. From there the user either confirms, which hands off to the presenter's
 * uploadWxUserInfo, or opens the /user/edit_recommend route to change the recommender. The
 * hardware back key is not forwarded, so the back image is the way to leave.
 */
package com.calravo.chuchubang.account.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.priletor.core.mvp.v.activity.BaseMVPActivity;
import com.priletor.core.mvp.v.delegate.ViewDelegate;
import com.calravo.chuchubang.R;
import com.calravo.chuchubang.account.domain.LoginData;
import com.calravo.chuchubang.account.login2.RecommendPresenter;
import com.calravo.chuchubang.account.login2.RecommendView;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.imageloader.ImageLoader;
import com.calravo.core.utils.string.StringUtils;
import com.calravo.core.widget.CustomImageView;

public class ConfirmRecPersonActivity extends BaseMVPActivity<RecommendPresenter> implements RecommendView, View.OnClickListener {
    @BindView(R.id.rec_img)
    CustomImageView rec_img;
    @BindView(R.id.tv_nick_name)
    CustomTextView tv_nick_name;
    @BindView(R.id.tv_modification)
    CustomTextView tv_modification;
    @BindView(R.id.tv_confirm)
    CustomTextView tv_confirm;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @Override
    public void initParams(Bundle arguments, boolean isFirst) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_rec_person;
    }

    @Override
    public void loadData() {
        presenter.restoreGuiderInfo();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected ViewDelegate createViewDelegate() {
        return null;
    }

    @Override
    public void showGuiderInfo(LoginData.GuiderInfoBean guiderInfoBean) {
        // A null bean leaves the nickname and avatar views as the layout defines them.
        if (guiderInfoBean == null)
            return;
        // An empty nickname is written as "" so a missing name shows blank text.
        tv_nick_name.setText(StringUtils.isEmpty(guiderInfoBean.getNick_name()) ? "" : guiderInfoBean.getNick_name());
        ImageLoader.getInstance().display(rec_img, guiderInfoBean.getHead_img_url());
    }

    @OnClick(R.id.tv_modification)
    void onUpdateInfoClick (){
        // The route path, not a class, picks the target screen, so that screen must be registered
        // in the ARouter routing table under /user/edit_recommend.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/user/edit_recommend").navigation();
    }

    @OnClick(R.id.tv_confirm)
    void onConfirmClick (){
        // Confirming only delegates to the presenter; this screen does not close itself here.
        presenter.uploadWxUserInfo();
    }

    @OnClick(R.id.iv_back)
    void onBack (){
        onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns false without reaching super.onKeyDown, so the framework's default
        // back handling that starts from this method is skipped. The iv_back image, which calls
        // onBackPressed, is the way out.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
