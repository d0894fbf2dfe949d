package com.lanvibex.teleprnmpter.ext

import com.lanvibex.teleprnmpter.base.IView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Runs the request on the IO thread and answers on the main thread. The loading is shown only
 * when isShowLoading is true; an error always hides it, shows the message and calls fail(null).
 */
fun <T> Observable<T>.s(view: IView?, isShowLoading: Boolean, ok: (T) -> Unit, fail: (T?) -> Unit) {
    this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe { if (isShowLoading) view?.showLoading() }
        .subscribe({
            if (isShowLoading) view?.hideLoading()
            ok(it)
        }, {
            view?.hideLoading()
            view?.showError(it.message ?: "未知错误")
            fail(null)
        })
}

fun <T> Observable<T>.s(view: IView?, isShowLoading: Boolean, ok: (T) -> Unit) =
    s(view, isShowLoading, ok, {})

fun <T> Observable<T>.subscribeRequest(view: IView?, isShowLoading: Boolean, ok: (T) -> Unit) =
    s(view, isShowLoading, ok, {})

fun <T> Observable<T>.sendRequest(view: IView?, isShowLoading: Boolean, ok: (T) -> Unit, fail: (T?) -> Unit = {}) =
    s(view, isShowLoading, ok, fail)
