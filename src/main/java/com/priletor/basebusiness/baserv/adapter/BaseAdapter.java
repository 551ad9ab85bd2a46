/*
 * RecyclerView adapter that shows a list of ViewTypeItem rows. Each row's view type string is also
 * the class name of the delegate that builds and binds it. View type strings are mapped to the
 * integer types RecyclerView needs, in the order they are first seen. Each delegate class is
 * instantiated once, on first need, and receives the context and the presenter before it is cached
 * for all later rows of that type.
 */
package com.priletor.basebusiness.baserv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.priletor.core.widget.recyclerview.BaseItemDelegate;
import com.priletor.core.widget.recyclerview.ViewHolder;
import com.priletor.core.widget.recyclerview.ViewTypeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter of a list page: each row is a ViewTypeItem naming the BaseItemDelegate class that
 * draws it; one delegate of each class is created and given the context and the presenter.
 */
public class BaseAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * The caller's list itself, never copied. Changes to it become visible after a notify call.
     */
    private final List<?> items;

    private final Object presenter;

    /**
     * The position of a string in this list is the integer view type reported to RecyclerView.
     * Entries are only ever appended, so a type's integer never changes.
     */
    private final List<String> viewTypes = new ArrayList<>();

    /**
     * Cache of one delegate per view type string. It is shared by every row of that type.
     */
    private final Map<String, BaseItemDelegate> delegates = new HashMap<>();

    /**
     * items: the rows, read live (the list model's list); presenter: handed to the delegates.
     */
    public BaseAdapter(List<?> items, Object presenter) {
        this.items = items;
        this.presenter = presenter;
    }

    @Override
    public int getItemViewType(int position) {
        String viewType = getItem(position).getViewType();
        // Example: rows of types A, B, A give A → 0, B → 1, and A → 0 again. A new type takes the
        // next free index.
        int index = viewTypes.indexOf(viewType);
        if (index < 0) {
            viewTypes.add(viewType);
            index = viewTypes.size() - 1;
        }
        return index;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView asks for getItemViewType before creating a holder of that type, so the
        // integer has already been registered in viewTypes.
        return getDelegate(viewTypes.get(viewType), parent.getContext()).createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ViewTypeItem item = getItem(position);
        // The delegate is looked up by the row's own string, which yields the same cached delegate
        // that created the holder.
        getDelegate(item.getViewType(), holder.itemView.getContext()).bind(holder, item, position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list rather than failing.
        return items == null ? 0 : items.size();
    }

    /**
     * The rows, the list itself (a change to it shows after a notify).
     */
    public List<?> getData() {
        return items;
    }

    private ViewTypeItem getItem(int position) {
        // A row that is not a ViewTypeItem throws ClassCastException here.
        return (ViewTypeItem) items.get(position);
    }

    private BaseItemDelegate getDelegate(String viewType, Context context) {
        BaseItemDelegate delegate = delegates.get(viewType);
        if (delegate == null) {
            try {
                // The view type must be a fully qualified class name with a public no-argument
                // constructor. A missing class or a failed construction becomes an
                // IllegalStateException that names the type.
                delegate = (BaseItemDelegate) Class.forName(viewType).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("No item delegate for view type " + viewType, e);
            }
            // The context of the first parent or holder that needed the delegate is kept for every
            // later use.
            delegate.setContext(context);
            delegate.setPresenter(presenter);
            delegates.put(viewType, delegate);
        }
        return delegate;
    }
}
