/*
 * Builds one tab in code: a vertical LinearLayout with a fixed-size icon above a single-line
 * title, centred in a FrameLayout, and a BadgeView laid over at the top centre. The BottomTabItem
 * supplies the icons, title, colours and text size. refresh() reads the item again whenever the
 * checked state or icons change, so the item is the single source of the drawn state.
 * BottomBarView creates these tabs and calls setChecked.
 */
package com.priletor.core.widget.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priletor.core.widget.badge.BadgeView;

/**
 * One tab of {@link BottomBarView}: icon over title, with a badge at the top. Checked shows the
 * selected icon and text colour, unchecked the normal ones.
 */
public class BottomBarItemView extends FrameLayout {
    /**
     * Icon width and height in dp, converted with the context density in the constructor.
     */
    private static final int ICON_SIZE_DP = 24;

    /**
     * Held by reference: setIcons writes into it, so the caller's BottomTabItem changes too.
     */
    private final BottomTabItem item;
    private final ImageView iconView;
    private final TextView titleView;
    private final BadgeView badgeView;
    private boolean checked;

    public BottomBarItemView(Context context, BottomTabItem item) {
        super(context);
        this.item = item;
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // Adding 0.5 rounds: 24dp at density 1.5 is exactly 36px, while at 1.33 it is 31.92,
        // giving 32.
        int iconSize = (int) (ICON_SIZE_DP * density + 0.5f);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        content.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setText(item.getTitle());
        // Unit and size come from the item, for example COMPLEX_UNIT_DIP with 12.
        titleView.setTextSize(item.getTextSizeUnit(), item.getTextSize());
        content.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        badgeView = new BadgeView(context);
        // Added after the content so it draws above the icon; top-centre gravity plus
        // BadgeView.setOffset place it.
        addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        // Clickable, so a click listener set by the parent receives taps anywhere on the tab.
        setClickable(true);
        // Draws the unchecked state at construction.
        refresh();
    }


    public BadgeView getBadge() {
        return badgeView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Replaces both icons (e.g. from a skin) and redraws the current state.
     */
    public void setIcons(Drawable checkedIcon, Drawable normalIcon) {
        item.setSelectedIcon(checkedIcon);
        item.setNormalIcon(normalIcon);
        refresh();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Also sets the View selected state, which reaches the children, so selector drawables or
        // colour lists follow the tab.
        setSelected(checked);
        refresh();
    }

    private void refresh() {
        // A null drawable clears the icon.
        iconView.setImageDrawable(checked ? item.getSelectedIcon() : item.getNormalIcon());
        String color = checked ? item.getSelectedTextColor() : item.getNormalTextColor();
        // A null or empty colour keeps the current text colour; Color.parseColor takes forms like
        // "#rrggbb".
        if (!TextUtils.isEmpty(color)) {
            titleView.setTextColor(Color.parseColor(color));
        }
    }
}
