/*
 * Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), which no registry here serves: only the members
 * that the app calls (README, "Stand-ins").
 */
package com.chad.library.adapter.base.entity;

/** An item of a list that shows more than one kind of row: its kind. */
public interface MultiItemEntity {
    int getItemType();
}
