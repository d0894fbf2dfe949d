/*
 * Base fragment that creates its presenter in initView, binds itself to it as the view, and
 * unbinds and drops it in onDestroyView; all three message hooks in this class show a toast.
 */
package com.lanvibex.teleprnmpter.base

import android.view.View
import com.lanvibex.teleprnmpter.ext.showToast

/**
 * @desc: MVP模式Fragment的基类
 */
abstract class BaseMvpFragment<V : IView, P : IPresenter<in V>> : BaseFragment() {

    private var mPresenter: P? = null

    protected abstract fun createPresenter(): P

    protected fun getPresenter(): P? {
        return mPresenter
    }

    protected fun setPresenter(p: P?) {
        this.mPresenter = p
    }

    override fun initView(view: View) {
        mPresenter = createPresenter()
        mPresenter?.attachView(this as V)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter?.detachView()
        // Clearing the reference makes getPresenter return null after the view is destroyed, until
        // initView runs again.
        mPresenter = null
    }

    override fun showDefaultMsg(msg: String) {
        showToast(msg)
    }

    override fun showError(errorMsg: String) {
        showToast(errorMsg)
    }

    override fun showMsg(msg: String) {
        showToast(msg)
    }

}
