/*
 * Full-screen ad screen. When views are set up, it hands its image view to the presenter to load
 * the ad. Taps on the root layout go to presenter.clickAd, and closeAd finishes the activity with
 * no transition. The back key is consumed and does nothing.
 */
package com.calravo.chuchubang.ad;

import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.OnClick;

import com.priletor.basebusiness.mvp.BaseActivity;
import com.calravo.chuchubang.R;
import com.calravo.chuchubang.ad.presenter.AdPresenter;
import com.calravo.core.widget.CustomImageView;

/**
 * 用于展示广告
 */
public class AdActivity extends BaseActivity<AdPresenter> implements AdContract.View {
    @BindView(R.id.img_full_view)
    CustomImageView img_full_view;

    @Override
    public int getLayoutId() {
        // The status bar is made transparent as a side effect of supplying the layout id.
        setStatusBarColorRes(R.color.transparent);
        return R.layout.activity_ad;
    }

    @Override
    public void initViews() {
        presenter.loadAd(img_full_view);
    }

    @Override
    public void onInitialize(Bundle bundle, boolean syncRestoredState) {
        super.onInitialize(bundle, syncRestoredState);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void closeAd() {
        finish();
        overridePendingTransition(0, 0);//不要动画
    }

    @OnClick(R.id.activity_ad)
    void onAdClicked() {
        presenter.clickAd();
    }

    /**
     * 用于 禁用后退按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the back event as handled, so the default back handling never runs;
        // every other key goes to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
