package com.zalnovio.sdk.ui.view.recycler;

/**
 * Receives a tap on a list row.
 */
public abstract class RecyclerItemCallback {

    /**
     * @param position   索引
     * @param item       the row's item
     * @param viewType   the row's view type
     * @param viewHolder the row's view holder
     */
    public abstract void onItemClick(int position, Object item, int viewType, Object viewHolder);
}
