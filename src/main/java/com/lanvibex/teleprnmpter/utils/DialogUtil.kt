/*
 * Thin wrappers over DialogX. One returns a two-button MessageDialog for the caller to configure;
 * the others show or dismiss a single global WaitDialog.
 */
package com.lanvibex.teleprnmpter.utils

import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.WaitDialog

/**
 * DialogX 弹窗的封装；Java 中通过 DialogUtil.INSTANCE 调用。
 */
object DialogUtil {

    /**
     * 显示确认弹窗并返回它，调用方再用 setOkButton 设置确定的动作；取消只关闭弹窗。
     */
    fun showDialog(title: String, message: String, ok: String, cancel: String): MessageDialog {
        return MessageDialog.show(title, message, ok, cancel)
    }

    /**
     * 全局等待框，显示在当前最上层的 Activity 上
     */
    fun showLoading(msg: String) {
        WaitDialog.show(msg)
    }

    fun hideLoading() {
        WaitDialog.dismiss()
    }
}
