/*
 * Loads one page of results into a BaseQuickAdapter and then sets the load-more footer state. Both
 * overloads take `isNew` to choose between replacing the list and appending to it. The first
 * overload ends paging when a page is shorter than `pageSize`. The second ends paging when a page
 * is null or empty.
 */
package com.lanvibex.teleprnmpter.ext

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

fun <T, K : BaseViewHolder> BaseQuickAdapter<T, K>.setNewOrAddData(
    isNew: Boolean,
    pageSize: Int,
    list: MutableList<T>?
) {
    // A null page returns at once, so neither the data nor the footer changes.
    list ?: return
    if (isNew) {
        setNewInstance(list)
        loadMoreModule.checkDisableLoadMoreIfNotFullPage()
    } else {
        addData(list)
        // When appending while load-more is turned off, there is no footer to update.
        if (!loadMoreModule.isEnableLoadMore) return
    }
    // With `pageSize` 20, a page of 12 calls `loadMoreEnd` and a page of 20 calls
    // `loadMoreComplete`.
    if (list.size < pageSize) {
        loadMoreModule.loadMoreEnd()
    } else {
        loadMoreModule.loadMoreComplete()
    }
}

fun <T, K : BaseViewHolder> BaseQuickAdapter<T, K>.setNewOrAddData(
    isNew: Boolean,
    list: MutableList<T>?
) {
    if (isNew) {
        setNewInstance(list)
        loadMoreModule.checkDisableLoadMoreIfNotFullPage()
    } else {
        list?.let { addData(it) }
        if (!loadMoreModule.isEnableLoadMore) return
    }
    if (list.isNullOrEmpty()) {
        loadMoreModule.loadMoreEnd(false)
    } else {
        loadMoreModule.loadMoreComplete()
    }
}
