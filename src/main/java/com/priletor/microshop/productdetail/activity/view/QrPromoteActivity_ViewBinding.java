/*
 * Wires the QR promotion activity to its layout. The constructors look up five required views in
 * the decor view or a given root, cast them into the activity's fields, and attach debounced click
 * listeners to the four clickable ones. unbind clears those fields and listeners and works only
 * once; a second call throws. Every id must exist in the layout and the activity must declare the
 * matching fields and methods, or binding fails as soon as the constructor runs.
 */
package com.priletor.microshop.productdetail.activity.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priletor.microshop.R;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.widget.CustomImageView;

public class QrPromoteActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A null here is how a repeated unbind is detected.
     */
    private QrPromoteActivity target;

    /**
     * The clickable views are kept here so unbind can remove their listeners after the activity's
     * fields have already been set to null.
     */
    private View view_img_back;

    private View view_tv_weichat;

    private View view_tv_moment;

    private View view_tv_download;

    @UiThread
    public QrPromoteActivity_ViewBinding(QrPromoteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QrPromoteActivity_ViewBinding(final QrPromoteActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'backClick'");
        target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
        view_img_back = view;
        // The debouncing listener drops clicks that arrive while an earlier one is still being
        // handled, so a quick double tap calls backClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClick();
            }
        });
        // This view takes no click, so it is looked up by type alone and has no saved reference
        // for unbind.
        target.iv_promote_content = Utils.findRequiredViewAsType(source, R.id.iv_promote_content, "field 'iv_promote_content'", CustomImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_weichat, "field 'tv_weichat' and method 'onWeiChatClick'");
        target.tv_weichat = Utils.castView(view, R.id.tv_weichat, "field 'tv_weichat'", CustomTextView.class);
        view_tv_weichat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWeiChatClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_moment, "field 'tv_moment' and method 'onMomentClick'");
        target.tv_moment = Utils.castView(view, R.id.tv_moment, "field 'tv_moment'", CustomTextView.class);
        view_tv_moment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMomentClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_download, "field 'tv_download' and method 'onDownloadClick'");
        target.tv_download = Utils.castView(view, R.id.tv_download, "field 'tv_download'", CustomTextView.class);
        view_tv_download = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDownloadClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QrPromoteActivity target = this.target;
        // The check comes before anything is cleared, so a second call throws without touching the
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_back = null;
        target.iv_promote_content = null;
        target.tv_weichat = null;
        target.tv_moment = null;
        target.tv_download = null;

        // The listeners are removed through the saved views because the activity's fields were
        // cleared just above.
        view_img_back.setOnClickListener(null);
        view_img_back = null;
        view_tv_weichat.setOnClickListener(null);
        view_tv_weichat = null;
        view_tv_moment.setOnClickListener(null);
        view_tv_moment = null;
        view_tv_download.setOnClickListener(null);
        view_tv_download = null;
    }
}
