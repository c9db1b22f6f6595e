/*
 * Stand-in for the recycler adapter helper library (com.dd.library.adapter, not served by any
 * registry): an item that tells BaseMultiItemQuickAdapter which layout it uses.
 */
package com.dd.library.adapter.base.entity;

public interface MultiItemEntity {
    /** The view type registered with BaseMultiItemQuickAdapter.addItemType. */
    int getItemType();
}
