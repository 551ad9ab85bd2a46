/*
 * A centred, single-line text title with 10 dp of side padding. Its colour flips between the
 * normal and selected colours as the navigator calls onSelected and onDeselected. The View's
 * selected state records which colour applies, so a colour setter repaints the text only when its
 * colour is the one currently shown.
 */
package com.calravo.tabindicator.magicIndicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.calravo.tabindicator.magicIndicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Text title: the selected colour while its tab is selected, the normal colour otherwise.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {
    private int normalColor = 0xFF555555;
    private int selectedColor = 0xFFF83F3F;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, density 1.5
        // gives 15.5, which becomes 15.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
        setPadding(padding, 0, padding, 0);
        setTextColor(normalColor);
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        // Setting the normal colour while the tab is selected just stores it; the new colour shows
        // at the next onDeselected.
        if (!isSelected()) {
            setTextColor(normalColor);
        }
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        // Likewise, a new selected colour is applied right away only when the tab is already
        // selected.
        if (isSelected()) {
            setTextColor(selectedColor);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // The selected state must be updated here, because both colour setters read isSelected()
        // to decide whether to repaint.
        setSelected(true);
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setSelected(false);
        setTextColor(normalColor);
    }
}
