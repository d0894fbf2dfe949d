package com.lanvibex.teleprnmpter.widget

import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback

/**
 * 设置弹窗消失回调类
 * 用于处理设置弹窗隐藏时的配置恢复操作
 */
class ShowSettingDialogCallback : DialogLifecycleCallback<CustomDialog?>() {

    /**
     * 弹窗隐藏时的回调方法
     * 将 DialogX 的实现模式恢复为 VIEW，并关闭全局悬浮窗模式
     *
     * @param dialog 隐藏的弹窗对象
     */
    override fun onDismiss(dialog: CustomDialog?) {
        // 恢复 VIEW 实现模式
        DialogX.implIMPLMode = DialogX.IMPL_MODE.VIEW
        // 恢复配置
        DialogX.globalHoverWindow = false
        // These DialogX settings are global, so resetting them affects every later dialog, not
        // just this one.
        super.onDismiss(dialog)
    }
}
