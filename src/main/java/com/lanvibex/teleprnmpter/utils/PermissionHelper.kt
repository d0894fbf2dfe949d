/*
 * Asks the user for overlay, accessibility and runtime permissions, and calls back with the
 * result. Each entry point first checks whether access is already held. If it is, onGranted runs
 * straight away. If not, a DialogX dialog explains the need and either sends the user to a system
 * settings page or starts an XXPermissions request. The Fragment and Activity/Context overloads do
 * the same work and differ only in which component starts the settings screen or owns the request.
 * Nothing is stored between calls, so callers must check again after the user returns from
 * settings.
 */
package com.lanvibex.teleprnmpter.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.ext.loge
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnBindView

object PermissionHelper {
    /**
     * Request code passed to startActivityForResult when the overlay settings page opens, so the
     * caller's result handler can tell that return apart from others.
     */
    const val REQUEST_OVERLAY_PERMISSION = 1001
    // 数据类来存储权限和描述
    data class PermissionInfo(val permission: String, val description: String)

    // 请求权限的函数
    fun requestPermissions(
        fragment: Fragment,
        onGranted: () -> Unit,
        onRefused: (() -> Unit)? = null
    ) {
        // 请求悬浮窗权限（针对 Android 6.0 及以上版本）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23 this whole check is skipped and onGranted runs at once. From API 23 on,
            // a missing overlay grant shows the dialog and stops there. requireContext throws if
            // the fragment is not attached.
            if (!Settings.canDrawOverlays(fragment.requireContext())) {
                // 显示悬浮窗权限请求对话框
                val overlayDialog = MessageDialog.show(
                    "权限请求",
                    "我们需要申请以下权限：\n\n" +
                            "悬浮窗权限：我们需要此权限来展示浮窗功能。",
                    "去设置",
                    "取消"
                )
                // The dialog cannot be dismissed by back or outside taps, so the user must pick
                // one of the two buttons.
                overlayDialog.setCancelable(false)
                overlayDialog.setOkButtonClickListener { dialog, v ->
                    // 引导用户授予悬浮窗权限
                    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                    // The "package:" URI opens this app's entry in the overlay settings instead of
                    // the full app list.
                    intent.data = Uri.parse("package:${fragment.requireActivity().packageName}")
                    // Started from the fragment so the result reaches the fragment. onGranted is
                    // not called on this path, so the caller has to re-check canDrawOverlays when
                    // the result comes back.
                    fragment.startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION)
                    // Returning false lets DialogX close the dialog after the click.
                    false
                }
                overlayDialog.setCancelButtonClickListener { dialog, v ->
                    onRefused?.invoke()
                    false
                }
                // Returning here keeps onGranted from firing while the grant is still pending.
                return
            }
        }


        onGranted()
    }

    // 请求悬浮窗权限的函数
    fun requestPermissions(
        context: Activity,
        onGranted: () -> Unit,
        onRefused: (() -> Unit)? = null
    ) {
        // 请求悬浮窗权限（针对 Android 6.0 及以上版本）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Same flow as the Fragment overload, except the Activity itself starts the settings
            // screen and receives the REQUEST_OVERLAY_PERMISSION result.
            if (!Settings.canDrawOverlays(context)) {
                // 显示悬浮窗权限请求对话框
                val overlayDialog = MessageDialog.show(
                    "权限请求",
                    "我们需要申请以下权限：\n\n" +
                            "悬浮窗权限：我们需要此权限来实现浮窗提词功能。",
                    "去设置",
                    "取消"
                )
                overlayDialog.setCancelable(false)
                overlayDialog.setOkButtonClickListener { dialog, v ->
                    // 引导用户授予悬浮窗权限
                    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                    intent.data = Uri.parse("package:${context.packageName}")
                    context.startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION)
                    false
                }
                overlayDialog.setCancelButtonClickListener { dialog, v ->
                    onRefused?.invoke()
                    false
                }
                return
            }
        }
        onGranted()
    }

    // 无障碍服务未运行时引导用户前往无障碍设置
    fun requestPermissionsAccessibility(
        context: Context,
        targetActivity: Class<*>,
        permissions: List<PermissionInfo>,
        onGranted: () -> Unit,
        onRefused: (() -> Unit)? = null
    ) {
        val permissionStrings = permissions.map { it.permission }.toTypedArray()

        loge("---------${MyAccessibilityService.instance}")
        // A non-null MyAccessibilityService.instance counts as granted, so no dialog is shown.
        if (MyAccessibilityService.instance != null) {
            onGranted()
            return
        }

        // The message lists each PermissionInfo description on its own "- " line. The permission
        // strings themselves are not shown to the user.
        MessageDialog.show(
            "权限请求",
            "我们需要以下权限以正常提供功能：\n\n${
                permissions.joinToString("\n") {
                    "- ${it.description}"
                }
            }",
            "允许",
            "取消"
        )
            .setCancelable(false)
            .setOkButtonClickListener { dialog, v ->
                AccessibilityUtils.openAccessibilitySettings(context)

                // Only the settings screen is opened here. onGranted is not called, so the caller
                // must detect the running service later, for example by calling this method again.
                false
            }
            .setCancelButtonClickListener { dialog, v ->
                onRefused?.invoke()
                false
            }
        return
    }

    // 请求多个权限的函数
    fun requestPermissionsWithDescriptions(
        context: Context,
        permissions: List<PermissionInfo>,
        onGranted: () -> Unit, onRefused: (() -> Unit)? = null
    ) {
        // 获取权限字符串数组
        val permissionStrings = permissions.map { it.permission }.toTypedArray()
        // The descriptions joined into one text that is reused in both dialogs. For two infos with
        // descriptions "A" and "B" this gives "- A\n- B".
        val des = permissions.joinToString("\n") {
            "- ${it.description}"
        }
        if (des.contains("悬浮窗权限")) {
            // isGranted is true only when every string in the array is held. In that case no
            // dialog is shown.
            if (XXPermissions.isGranted(context, *permissionStrings)) {
                onGranted()
                return
            }
        } else {
            if (XXPermissions.isGranted(context, *permissionStrings)) {
                onGranted()
                return
            }
        }


        // The full-screen explanation dialog is shown first. The system request starts inside
        // onBind, so the system prompt appears on top of the explanation, which sets the tvDes
        // text to des.
        CustomDialog.show(object : OnBindView<CustomDialog?>(R.layout.dialog_permission_full) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                if (v != null) {
                    v.findViewById<TextView>(R.id.tvDes).text = des
                    XXPermissions.with(context)
                        .permission(*permissionStrings)
                        .request(object : OnPermissionCallback {

                            // XXPermissions may call this with only some permissions granted. In
                            // that case allGranted is false and the call counts as a refusal, so
                            // onGranted runs only when every requested permission was granted.
                            override fun onGranted(
                                permissions: MutableList<String>,
                                allGranted: Boolean
                            ) {
                                // The explanation dialog is closed before either callback runs,
                                // whatever the outcome.
                                dialog?.dismiss()
                                if (allGranted) {
                                    onGranted()
                                } else {
                                    onRefused?.invoke()
                                }
                            }

                            override fun onDenied(
                                permissions: MutableList<String>,
                                doNotAskAgain: Boolean
                            ) {
                                dialog?.dismiss()
                                // When the library reports doNotAskAgain, asking again would not
                                // show a prompt, so a second dialog points the user to system
                                // settings. onRefused is not called on this path.
                                if (doNotAskAgain) {
                                    MessageDialog.build()
                                        .setTitle("权限被拒绝")
                                        .setMessage("您已拒绝必要权限且选择“不再询问”，请前往系统设置手动开启。\n\n$des")  // 提供具体的权限信息
                                        .setCancelButton("取消")
                                        .setOkButton("去设置")
                                        .setCancelable(false)
                                        .setMaskColor(ContextCompat.getColor(context, R.color.transparent))
                                        .setDialogImplMode(DialogX.IMPL_MODE.WINDOW)
                                        .show()
                                        .setOkButtonClickListener { d, v ->
                                            // 打开系统设置页面
                                            XXPermissions.startPermissionActivity(
                                                context,
                                                permissions
                                            )
                                            false
                                        }
                                } else {
                                    // An ordinary denial without doNotAskAgain goes straight to
                                    // onRefused.
                                    onRefused?.invoke()
                                }
                            }
                        })

                }
            }
        }).setFullScreen(true)
    }

    // 请求多个权限的函数
    fun requestPermissionsWithDescriptions(
        fragment: Fragment,
        permissions: List<PermissionInfo>,
        onGranted: () -> Unit, onRefused: (() -> Unit)? = null
    ) {
        // 获取权限字符串数组
        val permissionStrings = permissions.map { it.permission }.toTypedArray()
        val des = permissions.joinToString("\n") {
            "- ${it.description}"
        }
        if (des.contains("悬浮窗权限")) {
            // The Fragment overload uses fragment.requireContext() wherever a Context is needed,
            // so it throws if it is called before the fragment is attached.
            if (XXPermissions.isGranted(fragment.requireContext(), *permissionStrings)) {
                onGranted()
                return
            }
        } else {
            if (XXPermissions.isGranted(fragment.requireContext(), *permissionStrings)) {
                onGranted()
                return
            }
        }


        CustomDialog.show(object : OnBindView<CustomDialog?>(R.layout.dialog_permission_full) {
            override fun onBind(dialog: CustomDialog?, v: View?) {
                if (v != null) {
                    v.findViewById<TextView>(R.id.tvDes).text = des
                    // The request and, further down, startPermissionActivity are bound to the
                    // fragment instead of a bare Context. Otherwise the flow matches the Context
                    // overload step for step.
                    XXPermissions.with(fragment)
                        .permission(*permissionStrings)
                        .request(object : OnPermissionCallback {

                            override fun onGranted(
                                permissions: MutableList<String>,
                                allGranted: Boolean
                            ) {
                                dialog?.dismiss()
                                if (allGranted) {
                                    onGranted()
                                } else {
                                    onRefused?.invoke()
                                }
                            }

                            override fun onDenied(
                                permissions: MutableList<String>,
                                doNotAskAgain: Boolean
                            ) {
                                dialog?.dismiss()
                                if (doNotAskAgain) {
                                    MessageDialog.build()
                                        .setTitle("权限被拒绝")
                                        .setMessage("您已拒绝必要权限且选择“不再询问”，请前往系统设置手动开启。\n\n$des")  // 提供具体的权限信息
                                        .setCancelButton("取消")
                                        .setOkButton("去设置")
                                        .setCancelable(false)
                                        .setMaskColor(
                                            ContextCompat.getColor(
                                                fragment.requireContext(),
                                                R.color.transparent
                                            )
                                        )
                                        .setDialogImplMode(DialogX.IMPL_MODE.WINDOW)
                                        .show()
                                        .setOkButtonClickListener { d, v ->
                                            // 打开系统设置页面
                                            XXPermissions.startPermissionActivity(
                                                fragment,
                                                permissions
                                            )
                                            false
                                        }
                                } else {
                                    onRefused?.invoke()
                                }
                            }
                        })

                }
            }
        }).setFullScreen(true)
    }

    /**
     * Builds a fixed list for requestPermissionsWithDescriptions. The same permission string can
     * appear more than once with different descriptions: the strings are all passed to the
     * request, and each description becomes its own line in des.
     */
    fun getPermissionInfos(): List<PermissionInfo> {
        return listOf(
            PermissionInfo(
                "android.permission.RECORD_AUDIO",
                "录音权限：用于使用拍摄视频时记录声音。"
            ),
            PermissionInfo(
                "android.permission.CAMERA",
                "相机权限：用于使用手机摄像头进行拍照，以便上传图片给客服"
            ),

            PermissionInfo(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "读写权限：用于获取本地视频及存储临时视频等"
            ),
            PermissionInfo(
                "android.permission.RECORD_AUDIO",
                "录音权限：用于使用麦克风记录声音,发送语音给客服"
            ),
        )
    }


}
