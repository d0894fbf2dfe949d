/*
 * Holds a model's RxJava subscriptions in a CompositeDisposable that is created on first add and
 * cleared in onDetach; a later add creates a new one.
 */
package com.lanvibex.teleprnmpter.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * @description: Model基类
 */
abstract class BaseModel : IModel, LifecycleObserver {

    private var mCompositeDisposable: CompositeDisposable? = null


    private fun unDispose() {
        mCompositeDisposable?.clear()
        mCompositeDisposable = null
    }

    override fun addDisposable(disposable: Disposable?) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = CompositeDisposable()
        }
        mCompositeDisposable?.apply {
            // A null disposable is skipped.
            disposable?.let {
                add(it)
            }
        }
    }

    /**
     * On destroy this only stops observing the owner; subscriptions are cleared only through
     * onDetach.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    internal fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }

    override fun onDetach() {
        unDispose()
    }
}
