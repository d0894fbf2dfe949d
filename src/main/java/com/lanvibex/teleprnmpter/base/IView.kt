package com.lanvibex.teleprnmpter.base

/**
 * @desc: MVP模式中View的接口基类
 */
interface IView {

    /**
     * 显示加载等待框
     *
     * @param msg 提示文字
     */
    fun showLoading(msg: String = "请稍等...")


    /**
     * 隐藏加载等待框
     */
    fun hideLoading()

    /**
     * 显示默认信息
     */
    fun showDefaultMsg(msg: String)

    /**
     * 显示异常信息
     */
    fun showError(msg: String)

    /**
     * 显示自定义信息
     */
    fun showMsg(msg: String)

}
