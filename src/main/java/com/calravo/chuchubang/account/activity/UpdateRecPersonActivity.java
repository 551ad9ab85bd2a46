/*
 * Screen for entering a recommendation code. Typing switches the Next button between an active
 * style and a gray style. Next sends a non-empty code through InvitePresenter.uploadInviteCode,
 * while skip sends an empty string. The rules row shows or hides the detail text. The hardware
 * back key is not forwarded, so the back image is the way to leave.
 */
package com.calravo.chuchubang.account.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.priletor.basebusiness.util.ViewUtils;
import com.priletor.core.mvp.v.activity.BaseMVPActivity;
import com.priletor.core.mvp.v.delegate.ViewDelegate;
import com.calravo.chuchubang.R;
import com.calravo.chuchubang.account.login2.InvitePresenter;
import com.calravo.chuchubang.account.login2.RecommendView;
import com.calravo.chuchubang.account.domain.LoginData;
import com.calravo.core.utils.string.StringUtils;
import com.calravo.core.utils.toast.ToastUtils;

public class UpdateRecPersonActivity extends BaseMVPActivity<InvitePresenter> implements RecommendView {

    @BindView(R.id.et_rec_code)
    EditText et_rec_code;
    @BindView(R.id.tv_skip)
    TextView tv_skip;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_rec_rules_detail)
    LinearLayout ll_rec_rules_detail;
    @BindView(R.id.tv_rec_rule_detail)
    TextView tv_rec_rule_detail;


    @Override
    public void initParams(Bundle arguments, boolean isFirst) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_edit_rec_code;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        // setFlags replaces the paint's flag set with only the underline flag, underlining the
        // skip text.
        tv_skip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void initListener() {
        et_rec_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The style follows the current content on every change, so clearing the field
                // returns Next to gray.
                if(!StringUtils.isEmpty(s.toString())){
                    tv_next.setBackground(getResources().getDrawable(R.drawable.bg_btn_send_sms_code));
                    tv_next.setTextColor(getResources().getColor(R.color.color_ffffff));
                }else{
                    tv_next.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray_send_sms_code));
                    tv_next.setTextColor(getResources().getColor(R.color.color_999999));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @OnClick(R.id.iv_back)
    void onBack (){
        onBackPressed();
    }

    @OnClick(R.id.tv_next)
    void onNextClick (){
        // An empty code shows a toast and sends nothing; only skip sends the empty string.
        if(et_rec_code.getText() != null && !StringUtils.isEmpty(et_rec_code.getText().toString()))
            presenter.uploadInviteCode(et_rec_code.getText().toString());
        else
            ToastUtils.showToast(this, getResources().getString(R.string.no_empty_rec_code));
    }

    @OnClick(R.id.ll_rec_rules_detail)
    void onDetailRulesClick (){
        // Toggles between visible and gone, based on the detail text's current visibility.
        if(tv_rec_rule_detail.getVisibility() == View.VISIBLE)
            ViewUtils.setGone(tv_rec_rule_detail,true);
        else
          ViewUtils.setGone(tv_rec_rule_detail,false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns false without reaching super.onKeyDown, which skips the default
        // back handling that starts from this method. Leaving goes through iv_back, which calls
        // onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.tv_skip)
    public void onSkipClicked() {
        // The presenter receives "" instead of a code. This is the only path that uploads an empty
        // value.
        presenter.uploadInviteCode("");
    }

    @Override
    protected ViewDelegate createViewDelegate() {
        return null;
    }

    /**
     * The guider info callback does nothing on this screen.
     */
    @Override
    public void showGuiderInfo(LoginData.GuiderInfoBean guiderInfoBean) {

    }

}
