// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): only the members this app calls.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> {
    private boolean mExpanded;
    /**
     * Starts empty, so getSubItems never gives null, unlike the library, where the list is null
     * until a sub item is added.
     */
    private final List<T> mSubItems = new ArrayList<>();

    public boolean isExpanded() { return mExpanded; }

    public void setExpanded(boolean expanded) { mExpanded = expanded; }

    public List<T> getSubItems() { return mSubItems; }

    public void addSubItem(T item) { mSubItems.add(item); }

    public abstract int getLevel();
}
