/*
 * Shows comment tags as a horizontal row of text views. The selection state lives in the
 * ProductCommentTag objects themselves. setTags builds one view per tag. A tap marks exactly that
 * tag selected in the caller's list, repaints through showSelection and then notifies the
 * listener. The caller therefore sees the new selection in its own objects.
 */
package com.priletor.microshop.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priletor.microshop.R;
import com.priletor.microshop.model.ProductCommentTag;

import java.util.List;

/**
 * A row of comment tags; a tap selects a tag and tells the listener its position.
 */
public class ProductCommentTagView extends LinearLayout {

    public interface OnTagClickListener {
        void onTagClick(int position);
    }

    private OnTagClickListener onTagClickListener;

    public ProductCommentTagView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // This gives 12dp horizontal and 6dp vertical padding; padding / 2 is integer division on
        // the pixel value.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /**
     * spacing: the gap between tags, in dp.
     */
    public void setTags(final List<ProductCommentTag> tags, int spacing) {
        removeAllViews();
        int gap = (int) (spacing * getResources().getDisplayMetrics().density);
        // tags must not be null, and an empty list leaves the row empty. The same list is captured
        // by every click handler.
        for (int i = 0; i < tags.size(); i++) {
            final int position = i;
            TextView tagText = new TextView(getContext());
            tagText.setText(tags.get(i).getName());
            tagText.setGravity(Gravity.CENTER);
            tagText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every other tag is cleared, so after a tap exactly one is selected, whatever
                    // the list held before.
                    for (int j = 0; j < tags.size(); j++) {
                        tags.get(j).setSelected(j == position);
                    }
                    showSelection(tags);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(position);
                    }
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = gap;
            addView(tagText, params);
        }
        // Applies the selection the list already carries, so a preselected tag is highlighted as
        // soon as the row is built.
        showSelection(tags);
    }

    private void showSelection(List<ProductCommentTag> tags) {
        // Child i is matched to tags.get(i). This holds only while the children are exactly the
        // views setTags added, in list order.
        for (int i = 0; i < getChildCount(); i++) {
            TextView tagText = (TextView) getChildAt(i);
            tagText.setSelected(tags.get(i).isSelected());
            tagText.setTextColor(getResources().getColor(tags.get(i).isSelected() ? R.color.biz_color_ff2d73 : R.color.color_333333));
        }
    }
}
