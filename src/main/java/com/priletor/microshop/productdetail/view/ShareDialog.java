/*
 * Wraps an Android Dialog with share targets: WeChat, Moments, an optional QR option and two ways
 * to close it. A constructor inflates either the plain share layout or the QR layout, binds the
 * views and registers this object as their click listener; the caller then sets text, a
 * ShareListener and QR data and calls show. Every handled click reports to the listener, if one is
 * set, and then closes the dialog, and the WeChat and Moments callbacks receive the QRData current
 * at click time.
 */
package com.priletor.microshop.productdetail.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.priletor.microshop.R;
import com.priletor.microshop.productdetail.activity.domain.QRData;
import com.calravo.core.fonts.CustomTextView;

public class ShareDialog implements View.OnClickListener {

    /**
     * qrContainer stays null with the plain layout; the other three must exist in every layout
     * passed to initView, since initListeners uses them without checks.
     */
    private View wechatContainer, momentContainer, qrContainer, dismissDialog;
    private Dialog dialog;
    private ShareListener listener;
    private Context context;
    private QRData qrData;
    /**
     * Assigned only by initQrView, so it stays null after the two-argument constructor.
     */
    private FrameLayout goldBg;
    private CustomTextView shareContentText;
    private RelativeLayout dialogContainer;
    private CustomTextView shareInfoText;

    public ShareDialog(Context context, QRData qrData) {
        this.context = context;
        this.qrData = qrData;
        // With the plain layout, qrContainer and goldBg are not looked up.
        initView(context, R.layout.biz_layout_of_share_dialog);
        initListeners();
    }

    public ShareDialog(Context context, QRData qrData, boolean showProfit) {
        this.context = context;
        this.qrData = qrData;
        // Both values of showProfit inflate the same QR layout, and false only hides the content
        // text and the gold background. The hiding must follow initQrView, because goldBg is
        // assigned only there.
        if (showProfit) {
            initQrView(context, R.layout.biz_layout_of_share_with_qr_dialog);
        } else {
            initQrView(context, R.layout.biz_layout_of_share_with_qr_dialog);
            shareContentText.setVisibility(View.GONE);
            goldBg.setVisibility(View.GONE);
        }
        initListeners();
    }

    public void setQrData(QRData qrData){
        this.qrData = qrData;
    }

    /**
     * Must run after a layout is inflated, because it dereferences the bound views.
     */
    private void initListeners() {
        wechatContainer.setOnClickListener(this);
        momentContainer.setOnClickListener(this);
        // The null check is needed because only initQrView looks this view up.
        if (qrContainer != null)
            qrContainer.setOnClickListener(this);
        dismissDialog.setOnClickListener(this);
        dialogContainer.setOnClickListener(this);
    }

    /**
     * Builds the dialog through initView, then looks up the two views that only the QR path uses.
     */
    private void initQrView(Context context, @LayoutRes int qrLayout) {
        View v = initView(context, qrLayout);
        qrContainer = v.findViewById(R.id.qr_container);
        goldBg = (FrameLayout) v.findViewById(R.id.fl_gold_bg);
    }

    private View initView(Context context, @LayoutRes int resId) {
        // Each call creates a new Dialog and replaces the field.
        dialog = new Dialog(context, R.style.biz_share_style);
        View v = LayoutInflater.from(context).inflate(resId, null);
        dialog.setContentView(v);
        wechatContainer = v.findViewById(R.id.wechat_container);
        momentContainer = v.findViewById(R.id.moment_container);
        dismissDialog = v.findViewById(R.id.dismiss_dialog);
        shareContentText = (CustomTextView) v.findViewById(R.id.tv_share_content);
        shareInfoText = (CustomTextView) v.findViewById(R.id.tv_share_info);
        dialogContainer = (RelativeLayout) v.findViewById(R.id.dialog_container);

        // Outside touches do not cancel the dialog; it closes through the dismiss view or the
        // container click handled in onClick.
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window spans the full width and is as tall as its content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        return v;
    }

    public void show() {
        dialog.show();
    }

    public void setListener(ShareListener listener) {
        // A null listener is ignored, so once a listener is set it cannot be cleared here.
        if (listener == null) return;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        // Each branch notifies the listener first and then dismisses, so the callback runs while
        // the dialog is still showing; the isShowing check skips dismiss on a dialog that is
        // already closed.
        if (id == R.id.wechat_container) {
            if (listener != null) {
                listener.onWechatClick(qrData);
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } else if (id == R.id.moment_container) {
            if (listener != null) {
                listener.onMomentClick(qrData);
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } else if (id == R.id.qr_container) {
            if (listener != null) {
                listener.onQrClick();
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } else if (id == R.id.dismiss_dialog) {
            if (listener != null) {
                listener.onDismiss();
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } else if (id == R.id.dialog_container) {
            if (listener != null) {
                listener.onDismiss();
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public void setShareInfo(Spanned shareInfo) {
        // The null checks skip the text when the layout lacks these views.
        if (shareInfoText != null) {
            shareInfoText.setText(shareInfo);
        }
    }

    public void setShareInfo(String shareInfo) {
        if (shareInfoText != null) {
            shareInfoText.setText(shareInfo);
        }
    }

    public void setShareContent(Spanned shareContent) {
        if (shareContentText != null) {
            shareContentText.setText(shareContent);
        }
    }

    public void setShareContent(String shareContent) {
        if (shareContentText != null) {
            shareContentText.setText(shareContent);
        }
    }

    public interface ShareListener {
        void onWechatClick(QRData qrData);

        void onMomentClick(QRData qrData);

        void onQrClick();

        void onDismiss();
    }

}
