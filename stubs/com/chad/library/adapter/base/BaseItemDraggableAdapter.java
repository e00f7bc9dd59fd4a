/*
 * Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), which no registry here serves: only the members
 * that the app calls (README, "Stand-ins").
 */
package com.chad.library.adapter.base;

import java.util.List;

/** An adapter whose rows can be dragged; the app uses only its list behaviour. */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
