/*
 * Vertical RecyclerView with its own LinearLayoutManager. It triggers its listener once each time
 * a downward scroll reaches the last adapter row. Two flags gate the trigger: canLoadMore, and
 * loading. loading is set when the listener fires and cleared only by setLoadState. The owner must
 * therefore call setLoadState after every load, whether it succeeds or fails, or no further loads
 * happen.
 */
package com.priletor.basebusiness.baserv.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A vertical list that asks for more rows when it is scrolled to its last row, while more can be
 * loaded and no load is running.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;

    /**
     * Starts out true, so the first scroll to the bottom can load more before any page has
     * reported.
     */
    private boolean canLoadMore = true;

    /**
     * Set by loadMore and cleared only through setLoadState.
     */
    private boolean loading;

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Installed here because isAtLastRow works only with a LinearLayoutManager. Replacing it
        // with another layout manager stops load-more entirely.
        setLayoutManager(new LinearLayoutManager(context));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count, so scrolling back up past the end never triggers a
                // load.
                if (dy > 0 && isAtLastRow()) {
                    loadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /**
     * canLoadMore: whether there are more rows to ask for; loading: whether a load is running.
     */
    public void setLoadState(boolean canLoadMore, boolean loading) {
        this.canLoadMore = canLoadMore;
        this.loading = loading;
    }

    private boolean isAtLastRow() {
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager) || getAdapter() == null) {
            return false;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // Example: with 20 rows, a last visible position of 19 returns true. An empty list reports
        // NO_POSITION and so never triggers.
        return lastVisible != NO_POSITION && lastVisible >= getAdapter().getItemCount() - 1;
    }

    private void loadMore() {
        if (!canLoadMore || loading || onLoadMoreListener == null) {
            return;
        }
        // Flagged before the listener runs, so further scroll events during the load are ignored.
        loading = true;
        onLoadMoreListener.onLoadMore();
    }
}
