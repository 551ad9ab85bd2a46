/*
 * RecyclerView.ViewHolder that caches findViewById results by id in a SparseArray and offers
 * chaining setters that return this.
 */
package com.priletor.core.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * RecyclerView holder that finds child views by id once and keeps them.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * The cache lives as long as the holder, which RecyclerView reuses across rows, so each found
     * id is searched only once per holder.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The child view with this id, or null when the item has none.
     */
    public View getView(int id) {
        View view = views.get(id);
        // Only found views are stored, so a missing id is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                views.put(id, view);
            }
        }
        return view;
    }

    /**
     * Sets the text of the TextView with this id.
     */
    public ViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        // Returns this so calls chain, for example setText(...).setGone(...).
        return this;
    }

    public ViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }

    public View getConvertView() {
        return itemView;
    }

    /**
     * Sets the text of a view of this item (nothing when it is null).
     */
    public ViewHolder setText(TextView view, CharSequence text) {
        // Unlike the id overload, this skips a null view.
        if (view != null) {
            view.setText(text);
        }
        return this;
    }

    public ViewHolder setTextRes(int id, int textRes) {
        ((TextView) getView(id)).setText(textRes);
        return this;
    }

    public ViewHolder setGone(int id) {
        // GONE also frees the layout space; setVisible brings the view back.
        getView(id).setVisibility(View.GONE);
        return this;
    }

    public ViewHolder setVisible(int id) {
        getView(id).setVisibility(View.VISIBLE);
        return this;
    }

    public Context getContext() {
        // Taken from the item view, so it is available without a delegate.
        return itemView.getContext();
    }
}
