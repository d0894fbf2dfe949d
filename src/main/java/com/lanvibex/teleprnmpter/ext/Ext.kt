/*
 * Shared app helpers. The copy and paste helpers are gated by a "clipboard" consent flag kept in
 * the default MMKV store. Each copy or paste records its text through `copyHistory` and shows a
 * toast. The file also has click filters (throttled, double and multi-click), ImmersionBar
 * status-bar setup, toast, snackbar and debug-log wrappers, and date formatting.
 */
package com.lanvibex.teleprnmpter.ext

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.lanvibex.teleprnmpter.BuildConfig
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.app.App
import com.lanvibex.teleprnmpter.ui.personal.bean.PersonalInfo
import com.lanvibex.teleprnmpter.ui.personal.utils.PersonalUtils
import com.lanvibex.teleprnmpter.widget.CustomToast
import com.google.android.material.snackbar.Snackbar
import com.gyf.immersionbar.ImmersionBar
import com.kongzue.dialogx.dialogs.MessageDialog
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * This is created on first access, so MMKV must already be initialized by then.
 */
val mmkvExt by lazy {
    MMKV.defaultMMKV()
}

fun CustomToast.cancelToast() {
    cancel()
}

/**
 * Any run of characters that is neither a letter nor a digit in any script is removed, so "a-b 1!"
 * becomes "ab1".
 */
fun String.cleanString(): String {
    // 保留字母、数字和中文字符
    return this.replace(Regex("[^\\p{L}\\p{N}]+"), "")
}

// 扩展函数用于复制文本
@SuppressLint("InflateParams")
fun TextView.copy(onSuccess: (String) -> Unit) {
    // An absent flag decodes as false, so the first copy shows the consent dialog. Agreeing stores
    // true, and later copies skip the dialog. Declining copies nothing.
    if(mmkvExt.decodeBool("clipboard")){
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", this.text.toString())
        clipboard.setPrimaryClip(clip)
        onSuccess(this.text.toString())
        copyHistory(this.text.toString())
        showMsgToast("复制成功")
    }else{
        MessageDialog.show(
            "使用提示",
            "剪切板权限用于在剪切板中读取或写入数据,以便用户操作!拒绝权限我们将不会读写剪切板。",
            "同意",
            "不同意"
        )
            .setOkButtonClickListener { baseDialog, v ->
                mmkvExt.encode("clipboard", true)
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("label", this.text.toString())
                clipboard.setPrimaryClip(clip)
                onSuccess(this.text.toString())
                copyHistory(this.text.toString())
                showMsgToast("复制成功")
                false
            }

    }
}

fun copyHistory(text: String){
    // The whole stored list is read, appended to and written back. Nothing is deduplicated, so
    // repeated text adds a new entry each time.
    val historylist = PersonalUtils.getInstance().getPrivateList(PersonalUtils.clipboard)
    val copyData = PersonalInfo()
    val instant = System.currentTimeMillis() / 1000
    // The shown time is the current moment formatted with the pattern, and `timestamp` keeps the
    // raw milliseconds.
    copyData.time = instant.toString().formatCurrentDate("yyyy年MM月dd日  HH:mm:ss")
    copyData.content = text
    copyData.timestamp = "" + System.currentTimeMillis()
    historylist.add(copyData)
    PersonalUtils.getInstance().setPrivateInfo(PersonalUtils.clipboard, historylist)
}

/**
 * ACTION_DIAL only opens the dialer with the number filled in. If no activity handles it,
 * `startActivity` throws and `onError` runs. Any copying the toast mentions is left to `onError`.
 */
fun Context.dialPhoneNumber(phoneNumber: String, onError: () -> Unit) {
    val intent = Intent(Intent.ACTION_DIAL).apply {
        data = Uri.parse("tel:$phoneNumber")
    }
    try {
        startActivity(intent)
    }catch (e: Exception){
        onError()
        showMsgToast("无法直接调用拨打电话,已复制号码")
    }
}
/**
 * Year-month-day in the default locale and time zone.
 */
fun formatCurrentDate(): String {
    val sdf = SimpleDateFormat("yyyy-MM-dd")
    val date = Date()
    return sdf.format(date)
}
/**
 * The time is stored as a view tag, so it belongs to the view rather than to any listener. A
 * missing or non-Long tag reads as 0.
 */
var <T : View> T.lastClickTime: Long
    set(value) = setTag(1766613352, value)
    get() = getTag(1766613352) as? Long ?: 0
/**
 * Returns true when no element has the same selector key as `item`, and also for an empty list.
 */
fun <T> List<T>.ifNotDuplicate(item: T,
                               selector: (T) -> Any?): Boolean {
    return !this.any { selector(it) == selector(item) }
}
fun Activity.immersionBarInitA(){
    // The Activity variant also makes the status bar transparent. The Fragment variant uses
    // ImmersionBar defaults.
    ImmersionBar.with(this, true).transparentStatusBar().init()
}
fun Fragment.immersionBarInitF(){
    ImmersionBar.with(this).init()
}
@SuppressLint("InflateParams")
fun pasteFromClipboard(context: Context?,onSuccess:(String)->Unit) {
    if(mmkvExt.decodeBool("clipboard")){
        context?.let {
            val clipboard = it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = clipboard.primaryClip
            val item = clip?.getItemAt(0)
            copyHistory(item?.coerceToText(it)?.toString()?:"")
            showMsgToast("粘贴成功")
            onSuccess(item?.coerceToText(it)?.toString()?:"")
        }
    }else{

        MessageDialog.show(
            "使用提示",
            "剪切板权限用于在剪切板中读取或写入数据,以便用户操作!拒绝权限我们将不会读写剪切板。",
            "同意",
            "不同意"
        )
            .setOkButtonClickListener { baseDialog, v ->
                mmkvExt.encode("clipboard", true)
                context?.let {
                    val clipboard = it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = clipboard.primaryClip
                    val item = clip?.getItemAt(0)
                    copyHistory(item?.coerceToText(it)?.toString()?:"")
                    showMsgToast("粘贴成功")
                    onSuccess(item?.coerceToText(it)?.toString()?:"")
                }
                false
            }

    }

}

/**
 * Zeroing the history makes the next burst start fresh, so a fourth quick click does not fire
 * again.
 */
private fun resetHits(ls: LongArray) {
    for (i in ls.indices) {
        ls[i] = 0
    }
}
/**
 * 卡顿的时候小心此方法多次触发
 * @param count:点击次数
 * @param time:规定在此时间内
 * @param onContinuousClick:连续点击后触发的方法
 */
fun View.setOnContinuousClickListener(
    time: Long = 1000,
    count: Int = 3,
    onContinuousClick: () -> Unit
) {
    // `count` must be at least 1. With `count` 3 and `time` 1000, clicks at 0, 400 and 900 ms
    // leave the oldest hit at 0. That is at least 900−1000, so the action fires.
    val mHits = LongArray(count)
    setOnClickListener {
        // 每次点击时，数组向前移动一位
        System.arraycopy(mHits, 1, mHits, 0, mHits.size - 1)
        // 为数组最后一位赋值; 获取系统从开机到现在的毫秒数
        mHits[mHits.size - 1] = SystemClock.uptimeMillis()
        if (mHits[0] >= (SystemClock.uptimeMillis() - time)) {
            resetHits(mHits)
            onContinuousClick()
        }
    }

}

/**
 * `lastClickTime` updates on every click. With `delay` 300, clicks at 0, 200 and 400 ms fire
 * twice.
 */
fun View.setOnDoubleClickListener(onDoubleClick: () -> Unit, delay: Long = 300L) {
    var lastClickTime = 0L
    setOnClickListener {
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - lastClickTime
        if (timeDiff < delay)
            onDoubleClick()
        lastClickTime = currentTime
    }
}

/**
 * 双重过滤点击事件
 */
inline fun <T : View> T.setSingleClickListener(time: Long = 1000, crossinline block: (T) -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - this@setSingleClickListener.lastClickTime > time || this@setSingleClickListener is Checkable) {
                this@setSingleClickListener.lastClickTime = currentTime
                block(this@setSingleClickListener)
            }
        }
    })
}

/**
 * Uses `App.context`, so it can be called without a view or activity.
 */
fun showMsgToast(content: String){
    CustomToast.showCustomToast(App.context,content,Toast.LENGTH_SHORT)
}
fun Activity.showSnackMsg(msg: String){
    // The snackbar's text is recoloured white by looking up its `snackbar_text` view.
    val snackBar = Snackbar.make(this.window.decorView,msg, Snackbar.LENGTH_SHORT)
    val contentLayout = snackBar.view
    contentLayout.findViewById<TextView>(R.id.snackbar_text).setTextColor(
        ContextCompat.getColor(this,
            R.color.white))
    snackBar.show()
}
fun showSystemToast(content: String){
    CustomToast.showSystemToast(App.context,content)
}
fun showToast(content: String){
    CustomToast.showCustomToast(App.context,content,Toast.LENGTH_SHORT)
}
/**
 * Logs only in debug builds.
 */
fun loge(tag: String, content: String){
    if (BuildConfig.DEBUG){
        Log.e(tag,content)
    }
}
fun String.stringToCalendar(): Calendar {
    val  sdf = SimpleDateFormat("yyyy-MM-dd")
    // `parse` throws on text that does not match yyyy-MM-dd.
    val date = sdf.parse(this)
    val calendar = Calendar.getInstance()
    calendar.time = date
    return calendar
}
fun Any.loge(content: String) {
    if (BuildConfig.DEBUG){
        // The tag is the simple class name of the receiver at runtime.
        Log.e(this::class.java.simpleName, content)
    }
}
/**
 * On the JVM this would clash with `Any.loge`, since both compile to `(Object, String)`, hence the
 * renamed name.
 */
@JvmName("logeTag")
fun loge(tag: Any, content: String) = tag.loge(content)
fun Fragment.titleBarMarginTop(view: View,isDarkFont: Boolean){
    ImmersionBar.with(this)
        .titleBarMarginTop(view)
        .statusBarDarkFont(isDarkFont)
        .navigationBarDarkIcon(isDarkFont)
        .init()
}

/**
 * Adds the status-bar height as top margin on `view`. The dark flag darkens status and navigation
 * icons for light backgrounds.
 */
fun Activity.titleBarMarginTopA(view: View,isDarkFont: Boolean){
    ImmersionBar.with(this)
        .titleBarMarginTop(view)
        .statusBarDarkFont(isDarkFont)
        .navigationBarDarkIcon(isDarkFont)
        .init()
}
fun Activity.titleBarPaddingTopA(view: View){
    // All four paddings are replaced, so left, right and bottom become 0.
    view.setPadding(0,ImmersionBar.getStatusBarHeight(this),0,0)
}
/**
 * The receiver is not read. The result is the current moment in pattern `patt`.
 */
fun String.formatCurrentDate(patt: String): String {
    val sdf = SimpleDateFormat(patt)
    val date = Date()
    return sdf.format(date)
}

fun Activity.titleBarMarginTop(view: View,isDarkFont: Boolean){
    ImmersionBar.with(this)
        .titleBarMarginTop(view)
        .statusBarDarkFont(isDarkFont)
        .navigationBarDarkIcon(isDarkFont)
        .init()
}
