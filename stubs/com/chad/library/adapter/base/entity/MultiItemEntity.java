// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (a list item that names its row type),
// written from the project's callers.
package com.chad.library.adapter.base.entity;

/**
 * An item of a {@link com.chad.library.adapter.base.BaseMultiItemQuickAdapter}; its type picks the row
 * layout.
 */
public interface MultiItemEntity {

    int getItemType();
}
