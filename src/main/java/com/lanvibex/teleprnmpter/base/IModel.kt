/*
 * Model contract that accepts RxJava disposables and releases resources in onDetach.
 */
package com.lanvibex.teleprnmpter.base

import io.reactivex.disposables.Disposable

interface IModel {

    /**
     * 释放资源
     */
    fun onDetach()

    fun addDisposable(disposable: Disposable?)
}
