/*
 * Lets the user write or load a script, reshape it, fill it from camera OCR and then save it
 * before moving to the camera or floating-window screen. init loads the row named by the "id"
 * extra into etContent. The listeners wire the buttons, a keyboard-hiding scroll gesture and a
 * live counter capped at maxChars. Both leaving actions save through saveDialog, which updates the
 * opened row or inserts a new one, and then finish this screen. A photo taken through
 * PictureSelectorUtils comes back in onActivityResult, is turned into a File, compressed and sent
 * to ocrPic, and the recognized words replace the text.
 */
package com.lanvibex.teleprnmpter.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.GeneralBasicParams
import com.baidu.ocr.sdk.model.GeneralResult
import com.lanvibex.teleprnmpter.base.BaseTitleBarActivity
import com.lanvibex.teleprnmpter.databinding.ActivityDialoguueEditBinding
import com.lanvibex.teleprnmpter.db.DialogDatabaseHelper
import com.lanvibex.teleprnmpter.ext.loge
import com.lanvibex.teleprnmpter.ext.showMsgToast
import com.lanvibex.teleprnmpter.utils.FileSelectUtils
import com.lanvibex.teleprnmpter.utils.KeyBoardUtil
import com.lanvibex.teleprnmpter.utils.PermissionHelper
import com.lanvibex.teleprnmpter.utils.PictureSelectorUtils
import com.lanvibex.teleprnmpter.utils.TaskManager
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.math.abs

class DialogueLinesEditActivity : BaseTitleBarActivity() {

    lateinit var binding: ActivityDialoguueEditBinding

    override fun start() {
    }

    /**
     * maxChars feeds both the LengthFilter and the counter label, so changing it keeps the limit
     * and the shown maximum in step.
     */
    private var maxChars = 5000
    override fun initView() {
        super.initView()
        setTitle("编辑台词")
        init()
        initListener()
    }
    private val mSelectPic = arrayListOf<LocalMedia>()

    private fun getPicSize(file:File){
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(file.absolutePath, options)
        val width = options.outWidth
        val height = options.outHeight
        binding.etContent.post { showDefaultMsg("图片分辨率: ${width} x ${height}") }
        Log.e("ImageResolution","图片分辨率(${file.absolutePath})\n: ${width} x ${height}")
    }
    private fun init() {
        // A missing extra and the default from startDialogueLinesEditActivity both give -1, which
        // skips loading and leaves the box empty for a new script.
        val id = intent?.getLongExtra("id", -1) ?: -1
        if (id >= 0) {
            val dialogById = DialogDatabaseHelper.getInstance().getDialogById(id)
            // If no row is found, getDialogById yields null and the box is set to an empty string.
            binding.etContent.setText(dialogById?.content ?: "")
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        // lastY is captured by the touch lambda and shared across its calls, holding the y of the
        // latest ACTION_DOWN.
        var lastY = 0f
        // 滑动超过阈值时收起键盘
        binding.scrollView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastY = event.y
                }

                MotionEvent.ACTION_MOVE -> {
                    // dy is measured from the touch-down point, not from the previous move, so
                    // once the finger is more than 10 px away every further move hides the
                    // keyboard; for example, down at 200 and a move to 215 gives 15 and hides it.
                    val dy = abs(event.y - lastY)
                    if (dy > 10) {
                        KeyBoardUtil.hideKeyBoard(this, binding.etContent)
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the ScrollView still scrolls as
            // usual.
            return@setOnTouchListener false
        }

        binding.tvTip.setOnClickListener {
            val content = binding.etContent.text.toString()
            if (content.isEmpty()) {
                return@setOnClickListener
            }
            // Splitting drops the punctuation and blank pieces, so pressing this again on text
            // that is already split returns the same lines.
            val lines: String = splitTextByPunctuation(content)
            binding.etContent.setText(lines)
        }


        binding.btAi.setOnClickListener {
            startAITextActivity()
        }
        binding.btText.setOnClickListener {
            startTextExtractionActivity()
        }

        binding.btCamera.setOnClickListener {
            openCamera()
        }

        binding.btGoCamera.setOnClickListener {
            val content = binding.etContent.text.toString()
            if (content.isEmpty()) {
                showMsgToast("请输入台词内容")
                return@setOnClickListener
            }

            // Audio and camera permissions go through one request; only when onGranted runs is the
            // text saved, the camera screen opened with the saved id and this screen finished.
            PermissionHelper.requestPermissionsWithDescriptions(
                this,
                listOf(
                    PermissionHelper.PermissionInfo(
                        Manifest.permission.RECORD_AUDIO,
                        "录音权限：用于拍摄提词功能录制音频。"
                    ),
                    PermissionHelper.PermissionInfo(
                        Manifest.permission.CAMERA,
                        "相机权限：用于拍摄提词功能录制视频的画面。"
                    )
                ),
                onGranted = {
                    // 跳转到相机界面
                    val dialogId =
                        saveDialog(binding.etContent.text.toString())
                    startCameraCommonActivity(false, dialogId)
                    finish()
                },
                onRefused = {
                    // 拒绝权限后的操作
                    showDefaultMsg("已禁止相关权限")
                }
            )
        }

        // The filter also applies to setText, so loaded, split or OCR text longer than maxChars is
        // cut to maxChars characters, and the counter can reach maxChars but never pass it.
        binding.etContent.filters = arrayOf(InputFilter.LengthFilter(maxChars))
        // A script loaded by id is already in the box, so the counter starts from its length.
        binding.tvTextCount.setText("${binding.etContent.length()}/$maxChars")
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // afterTextChanged runs for typing and for every setText, including loads, splits
                // and OCR results, so the counter stays current for all of them.
                val length = s?.length ?: 0
                binding.tvTextCount.setText("${length}/$maxChars")
            }
        })

        binding.btFloatText.setOnClickListener {
            val content = binding.etContent.text.toString()
            if (content.isEmpty()) {
                showMsgToast("请输入台词内容")
                return@setOnClickListener
            }
            // The loading state stays up until the IO save returns, and is then hidden before the
            // floating window opens with the saved id.
            showLoading()
            lifecycleScope.launch {
                var id = 0L
                // The save runs on the IO dispatcher. id is read only after withContext returns,
                // so it holds the saved row id.
                withContext(Dispatchers.IO) {
                    id = saveDialog(content)
                }
                hideLoading()
                startFloatingWindowActivity(id)
                finish()
            }
        }

    }

    /**
     * 打开相机
     */
    private fun openCamera() {
        // PictureSelectorUtils.openCamera is called only once camera permission is granted; the
        // photo comes back to onActivityResult under PictureSelectorUtils.REQUEST_CAMERA.
        PermissionHelper.requestPermissionsWithDescriptions(
            this,
            listOf(
                PermissionHelper.PermissionInfo(
                    Manifest.permission.CAMERA,
                    "相机权限：用于拍照取字功能，拍摄带有文字的照片，进行文字提取。"
                )
            ),
            onGranted = {
                // 跳转到相机界面
                PictureSelectorUtils.openCamera(this)
            },
            onRefused = {
                // 拒绝权限后的操作
                showDefaultMsg("已禁止相关权限")
            }
        )
    }

    /**
     * 识别图片
     */
    private fun ocrPic(path: String) {
        // The loading state set here is cleared in both OCR callbacks, each of which posts
        // hideLoading through the same view.
        binding.etContent.post { showLoading("文字识别中...") }
        // compressImage starts as the original file and is replaced only when compression returns
        // a file that exists, so a failed compression still sends the original photo to OCR.
        var compressImage = File(path)
        // The OCR request is built in callback and reads compressImage, so it uses the compressed
        // file only if block has already replaced it.
        TaskManager.startTask(block = {
            //实时压缩图片并调整尺寸
            val compressedFile = FileSelectUtils.compressAndResizeImage(compressImage.absolutePath)
            if (compressedFile != null && compressedFile.exists()) {
                compressImage = compressedFile
            }
        }, callback = {
            // Setup the recognize params.
            val param = GeneralBasicParams()
            param.setDetectDirection(true)
            param.setImageFile(compressImage)
            OCR.getInstance(this).recognizeGeneralBasic(
                param,
                object : OnResultListener<GeneralResult> {
                    override fun onResult(result: GeneralResult?) {
                        // Recognized words are joined with no separator. A null result or word
                        // list gives null text, which setText shows as empty.
                        val text = result?.wordList?.joinToString(separator = "") { word -> word.words }
                        loge(this, "识别返回 $text")
                        binding.etContent.post {
                            hideLoading()
                            binding.etContent.setText(text)
                        }
                    }

                    override fun onError(error: OCRError?) {
                        binding.etContent.post {
                            hideLoading()
                            val message = error?.message
                            // The error message is matched by substring: a message containing this
                            // code gets a fixed image-size text, any other message is shown as it
                            // is, and a missing message is shown as an empty string.
                            if (message?.contains("216202") == true) {
                                showDefaultMsg("图片尺寸异常")
                            } else {
                                showDefaultMsg(message ?: "")
                            }
                        }
                        loge(this, "onError文字识别->$error")
                    }
                })
        })
    }

    /**
     * 将文本按标点符号分割成行。
     * 中文标点：。？！
     * 英文标点：. ? !
     */
    private fun splitTextByPunctuation(text: String): String {
        // 正则表达式，匹配中、英文标点
        val regex = Regex("[.?!。！？]")
        // 分割字符串
        val lines = text.split(regex).filter { it.isNotBlank() }
        // 推荐：用换行符重新拼接成一个字符串，方便显示和设置
        return lines.joinToString("\n")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Coming back from the overlay-permission request, the camera screen opens only if overlay
        // permission is now held. Otherwise nothing happens and the screen stays open.
        if (requestCode == PermissionHelper.REQUEST_OVERLAY_PERMISSION) {
            if (canDrawOverlaysCompat()) {
                // Stores 0 under the "Countdown" key before the camera screen opens;
                // FloatingWindowActivity writes the same key.
                mmkv.encode("Countdown", 0)
                //跳转到相机界面
                val dialogId =
                    saveDialog(binding.etContent.text.toString())
                startCameraCommonActivity(false, dialogId)
                finish()
            }

        }
        //拍照返回
        if ((resultCode == Activity.RESULT_OK) && (requestCode == PictureSelectorUtils.REQUEST_CAMERA)) {

            // From API 33 the typed getParcelableExtra overload is used and older versions use the
            // untyped call; both read the "output" Uri and resolve it to a File.
            val fileFromUri = if (Build.VERSION.SDK_INT >= 33) {
                data?.getParcelableExtra("output", Uri::class.java)?.let {
                    FileSelectUtils.getFileFromUri(this, it)
                }
            } else {
                data?.getParcelableExtra<Uri>("output")?.let {
                    FileSelectUtils.getFileFromUri(this, it)
                }
            }
            // Only a resolved, non-empty path reaches OCR; otherwise the result is only logged.
            if (fileFromUri != null && fileFromUri.absolutePath.isNotEmpty()) {
                ocrPic(fileFromUri.absolutePath)
            }


            loge(this, "拍照-----${fileFromUri?.absolutePath}")
        }
    }


    /** An opened script (id >= 0) is updated in place; otherwise a new row is added. Returns its id. */
    private fun saveDialog(content: String): Long {
        val id = intent?.getLongExtra("id", -1L) ?: -1L
        // Example: an opened id of 7 whose row still exists is updated and 7 is returned; if
        // updateDialog reports 0 changed rows, a new row is inserted and its id is returned
        // instead.
        return if (id >= 0 && DialogDatabaseHelper.getInstance().updateDialog(id, content) > 0) id
        else DialogDatabaseHelper.getInstance().addDialog(content)
    }

    private fun canDrawOverlaysCompat(): Boolean {
        // Settings.canDrawOverlays exists only from API 23, so older devices are treated as
        // already permitted.
        return if (Build.VERSION.SDK_INT >= 23) {
            Settings.canDrawOverlays(this)
        } else {
            true // 小于 Android 6.0，无需特殊授权
        }
    }

    override fun getContentView(): View {
        binding = ActivityDialoguueEditBinding.inflate(layoutInflater)
        return binding.root
    }


}

/** 台词台词编辑 */
fun Context.startDialogueLinesEditActivity(
    id: Long = -1,
    newTask: Boolean = false
) {
    // FLAG_ACTIVITY_NEW_TASK is needed when the calling Context is not an Activity; assigning
    // flags replaces any flags set earlier.
    val intent = Intent(this, DialogueLinesEditActivity::class.java)
    if (newTask) {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    // With the default id of -1 the editor opens empty and the first save inserts a new row.
    intent.putExtra("id", id)
    startActivity(intent)
}
