/*
 * Base for one row type in a multi-type list. Subclasses supply a layout id and a bind method,
 * while the base inflates holders and stores the context and presenter handed in.
 */
package com.priletor.core.widget.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws one view type of a multi-type list. The adapter creates it (public no-arg constructor,
 * usually from the item's {@link ViewTypeItem#getViewType()} class name), gives it the context and
 * presenter, creates holders with {@link #createViewHolder(ViewGroup)} and binds items with
 * {@link #bind(ViewHolder, Object, int)}.
 *
 * @param <T> item type
 * @param <P> presenter type
 */
public abstract class BaseItemDelegate<T, P> {
    /**
     * Null until setContext is called after construction, so a subclass constructor cannot use it.
     */
    private Context context;
    private P presenter;

    /**
     * Called for each position to fill the holder from the item.
     */
    public abstract void bind(ViewHolder holder, T item, int position);

    /**
     * A view shown above this type's rows, or null.
     */
    public abstract View getHeaderView();

    public abstract int getLayoutId();

    public ViewHolder createViewHolder(ViewGroup parent) {
        // Inflates against parent with attachToRoot false, so the row keeps the layout params from
        // its XML without being added to the parent yet.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return new ViewHolder(itemView);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public P getPresenter() {
        return presenter;
    }

    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }
}
