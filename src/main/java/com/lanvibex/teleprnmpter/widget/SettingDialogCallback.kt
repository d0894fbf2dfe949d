/*
 * When a CustomDialog is dismissed, switches DialogX's global settings back to view implementation
 * mode and turns the hover window off. Only after that does it run the base dismissal handling.
 */
package com.lanvibex.teleprnmpter.widget

import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback

class SettingDialogCallback : DialogLifecycleCallback<CustomDialog>() {
    override fun onDismiss(dialog: CustomDialog?) {
        DialogX.implIMPLMode = DialogX.IMPL_MODE.VIEW
        DialogX.globalHoverWindow = false
        super.onDismiss(dialog)
    }
}
