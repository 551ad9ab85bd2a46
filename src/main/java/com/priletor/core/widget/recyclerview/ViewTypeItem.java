/*
 * Lets a list item name the delegate class that draws it.
 */
package com.priletor.core.widget.recyclerview;

/**
 * A list item that names its view type: the class name of the {@link BaseItemDelegate} that draws
 * it.
 */
public interface ViewTypeItem {
    String getViewType();
}
