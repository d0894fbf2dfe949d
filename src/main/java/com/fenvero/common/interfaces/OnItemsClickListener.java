/*
 * Notifies a listener of a click together with the item index.
 */
package com.fenvero.common.interfaces;

public interface OnItemsClickListener {
    void onItemsClick(int index);
}
