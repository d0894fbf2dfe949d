package com.lanvibex.teleprnmpter.base

/**
 * @desc: MVP模式中Presenter的接口基类
 */
interface IPresenter<V : IView> {

    /**
     * 绑定view
     *
     * @param v view
     */
    fun attachView(v: V)

    /**
     * 释放view
     */
    fun detachView()
}
