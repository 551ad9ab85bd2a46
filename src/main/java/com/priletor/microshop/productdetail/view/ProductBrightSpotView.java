/*
 * Lists a product's selling points as bullet rows inside a FrameLayout. setSpots rebuilds the rows
 * and hides the whole view for a null or empty list. When the status allows copying, it shows a
 * copy hint and makes the view copy every spot to the clipboard on tap. copyToClipboard writes the
 * text as plain-text clip data.
 */
package com.priletor.microshop.productdetail.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priletor.basebusiness.util.ViewUtils;
import com.priletor.basebusiness.statistic.StatisticManager;
import com.priletor.microshop.R;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.utils.density.DensityUtils;

import java.util.List;

public class ProductBrightSpotView extends FrameLayout {
    /**
     * Receives one horizontal row per spot. setSpots clears it before rebuilding.
     */
    LinearLayout container;
    private TextView copyText;

    public ProductBrightSpotView(Context context) {
        super(context);
        initView(context);
    }


    public ProductBrightSpotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductBrightSpotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.biz_view_product_bright_spot, this);
        container = (LinearLayout) findViewById(R.id.biz_bright_spot_ll);
        copyText = (TextView) findViewById(R.id.biz_textView_click_copy);
    }

    /**
     * 设置详情
     */
    public void setSpots(final List<String> spots, int status) {
        // Only status values 1, 3, 4 and 5 enable copying.
        boolean needShowCopy;
        if (status == 3 ||
                status == 4 ||
                status == 5 ||
                status == 1) {
            needShowCopy = true;
        } else {
            needShowCopy = false;
        }
        // A null or empty list hides the view and returns. The copy hint and click listener are
        // then left as an earlier call set them.
        if (spots == null || spots.size() == 0) {
            ViewUtils.setGone(this, true);
            return;
        } else {
            ViewUtils.setGone(this, false);
        }

        // Collects the spots for copying, each followed by a newline. Example: ["a","b"] becomes
        // "a\nb\n".
        final StringBuilder stringBuilder = new StringBuilder();
        // Rows of an earlier call are dropped, so a refresh does not repeat them.
        container.removeAllViews();
        int index = 0;
        for (int i = 0; i < spots.size(); i++) {
            CustomTextView spot = new CustomTextView(getContext());
            spot.setText(spots.get(i));
            spot.setHasPrice(false);
            spot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            spot.setTextColor(getContext().getResources().getColor(R.color.color_333333));

            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            // The 8dp bottom padding spaces the rows apart.
            layout.setPadding(0, 0, 0, DensityUtils.dp2px(getContext(), 8));

            ImageView circle = new ImageView(getContext());
            circle.setImageResource(R.drawable.biz_shape_circle_pd);
            // The 7dp top padding lowers the bullet toward the text; the 6dp right padding
            // separates it from the text.
            circle.setPadding(0, DensityUtils.dp2px(getContext(), 7), DensityUtils.dp2px(getContext(), 6), 0);
            layout.addView(circle);
            layout.addView(spot);
            // Rows are inserted from index 0 upward, in the spots' given order.
            container.addView(layout, index);
            index++;
            stringBuilder.append(spots.get(i));
            stringBuilder.append("\n");
        }
        if (needShowCopy) {
            copyText.setVisibility(VISIBLE);
            // The listener is set on the whole view, so a tap anywhere on it copies. The builder
            // it holds is the one from this call.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    copyToClipboard(getContext(), null, stringBuilder.toString());
                    ToastUtils.show(getContext(), R.string.biz_copy_success);
                    StatisticManager.getInstance().onEvent("detail_goods", "copy");
                }
            });
        } else {
            copyText.setVisibility(GONE);
            // Clears a listener left by an earlier call that allowed copying.
            setOnClickListener(null);
        }
    }

    /**
     * The title is used as the clip label. When it is null or empty, the label is null.
     */
    public void copyToClipboard(Context context, String title, String copyStr) {
        ClipboardManager cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = TextUtils.isEmpty(title) ? ClipData.newPlainText(null, copyStr) : ClipData.newPlainText(title, copyStr);
        // getSystemService may return null, in which case nothing is copied.
        if (cbm != null) {
            cbm.setPrimaryClip(clipData);
        }
    }
}
