/*
 * Builds a grid of image views from a bean list. setDatas clears the view and starts a new
 * horizontal row every three images. It loads each bean's url through ImageLoader and wires a
 * click that passes the position and bean to the listener. The listener field is read only when a
 * tap happens, so setmGridItemClickListener may be called before or after setDatas.
 */
package com.priletor.microshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.calravo.core.imageloader.ImageLoader;
import com.calravo.core.widget.CustomImageView;
import com.priletor.microshop.model.NineGridImageBean;

import java.util.List;

/**
 * Up to nine images, three to a row; a tap on one tells the listener which.
 */
public class NineGridlayoutView extends LinearLayout {

    public interface GridItemClickListener {
        void onItemClick(View view, int index, NineGridImageBean bean);
    }

    private static final int COLUMNS = 3;
    private static final int MAX = 9;

    private GridItemClickListener gridItemClickListener;

    public NineGridlayoutView(Context context) {
        this(context, null);
    }

    public NineGridlayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setmGridItemClickListener(GridItemClickListener gridItemClickListener) {
        this.gridItemClickListener = gridItemClickListener;
    }

    public void setDatas(List<NineGridImageBean> images) {
        // Every call rebuilds from scratch, so null or an empty list leaves the view empty.
        removeAllViews();
        if (images == null) {
            return;
        }
        // Cells are 96dp and gaps 4dp, converted to pixels. At density 2.0 that gives 192px cells
        // and 8px gaps.
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        // Items past the ninth are ignored. With 7 images, rows start at i = 0, 3 and 6, giving
        // rows of 3, 3 and 1.
        for (int i = 0; i < Math.min(images.size(), MAX); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row);
            }
            final int index = i;
            final NineGridImageBean bean = images.get(i);
            CustomImageView image = new CustomImageView(getContext());
            ImageLoader.getInstance().display(image, bean.getImgUrl());
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (gridItemClickListener != null) {
                        gridItemClickListener.onItemClick(v, index, bean);
                    }
                }
            });
            LayoutParams params = new LayoutParams(size, size);
            // Only right and bottom margins are set, so a gap also trails the last column and the
            // last row.
            params.setMargins(0, 0, gap, gap);
            row.addView(image, params);
        }
    }
}
