/*
 * Collects a local media path, then sends it to ServerRecordTrans once the login check passes.
 * Tapping the thumbnail or the button text calls openPicker. openPicker requests read permission
 * and then opens the FileSelectUtils picker. onActivityResult stores the chosen file's absolute
 * path in mMediaPath and shows a thumbnail. The use button checks login and takes either the onVip
 * branch or a branch that first calls FeatureUsageTracker. Both branches pass through the same
 * empty-path and file-exists checks. Results from ServerRecordTrans are posted through
 * mWeakHandler to the main looper. There, code 2 saves the text and opens the result screen, while
 * codes 3 and 4 end the loading state with a toast.
 */
package com.lanvibex.teleprnmpter.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.base.BaseFragment
import com.lanvibex.teleprnmpter.databinding.FragmentAudioVideoTextBinding
import com.lanvibex.teleprnmpter.db.DialogDatabaseHelper
import com.lanvibex.teleprnmpter.ext.immersionBarInitF
import com.lanvibex.teleprnmpter.ext.loge
import com.lanvibex.teleprnmpter.ext.showMsgToast
import com.lanvibex.teleprnmpter.http.WeakHandler
import com.lanvibex.teleprnmpter.ui.activity.startMemberCenterActivity
import com.lanvibex.teleprnmpter.ui.activity.startTextExtractionResultActivity
import com.lanvibex.teleprnmpter.utils.FeatureUsageTracker
import com.lanvibex.teleprnmpter.utils.FileSelectUtils
import com.lanvibex.teleprnmpter.utils.ImageLoader
import com.lanvibex.teleprnmpter.utils.LoginUtil
import com.lanvibex.teleprnmpter.utils.PermissionHelper
import com.lanvibex.teleprnmpter.utils.StringUtil
import com.lanvibex.teleprnmpter.utils.mingyangutils.http.ServerRecordTrans
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import kotlin.collections.listOf

/**
 * Lets the user pick a local audio or video file and runs it through ServerRecordTrans. On success it
 * stores the text and opens the result screen.
 */
class AudioVideoTextFragment : BaseFragment() {
    companion object {
        fun getInstance(): AudioVideoTextFragment {
            return AudioVideoTextFragment()
        }
    }

    /**
     * Set in getLayoutView. Every later view access goes through it.
     */
    private lateinit var binding : FragmentAudioVideoTextBinding

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentAudioVideoTextBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * An empty string means no file is chosen. Both use branches check this before they check
     * whether the file exists.
     */
    var mMediaPath = ""

    override fun initView(view: View) {
        activity?.let {
            val mTvContent = binding.btContent
            // The full text and its second line are passed separately, together with a color and a
            // 12f size.
            with(StringUtil) { mTvContent.spannableStyle(
                "本地视频上传" + "\n" + "支持mp4，wav格式，100M以内",
                "支持mp4，wav格式，100M以内",
                ContextCompat.getColor(it, R.color._ABAAB0),
                12f
            ) }
        }

        binding.ivThumbnail.setOnClickListener {
            openPicker()
        }

        binding.btContent.setOnClickListener {
            openPicker()
        }

        binding.btUse.setOnClickListener {
            val context = requireContext()
            // onNotLogin does nothing here. The onVip branch starts the transcription without
            // going through FeatureUsageTracker. The trailing lambda is the branch that does.
            LoginUtil.checkLogin(context,
                onNotLogin = {

                }, onVip = {
                    if (mMediaPath.isEmpty()) {
                        showMsgToast("请选择文件")
                        return@checkLogin
                    }
                    val file = File(mMediaPath)
                    if (file.exists()) {
                        showLoading("解析中...")
                        // The loading dialog stays up until the callback reports code 2, 3 or 4.
                        mRecordTrans?.startRecordTrans(mMediaPath, true)
                    } else {
                        showDefaultMsg("文件不存在或不支持")
                    }
                }) {
                // useFeature runs before the path check, so it is also called when no file has
                // been chosen yet.
                if (FeatureUsageTracker.useFeature("音视频转文字")) {
                    if (mMediaPath.isEmpty()) {
                        showMsgToast("请选择文件")
                        return@checkLogin
                    }
                    if (File(mMediaPath).exists()) {
                        showLoading("解析中...")
                        mRecordTrans?.startRecordTrans(mMediaPath, true)
                    } else {
                        hideLoading()
                        showDefaultMsg("文件不存在或不支持")
                    }
                } else {
                    // Feature quota used up: send the user to the member center
                    requireActivity().startMemberCenterActivity()
                }
            }
        }

        /* 解析录音 */
        mRecordTrans = ServerRecordTrans(activity) { code, msg ->
            mWeakHandler.post {
                // This runs on the main looper because of mWeakHandler.post. Codes other than 2, 3
                // and 4 are ignored, so the loading dialog stays up for them. For example, code 3
                // with a null msg hides loading and shows an empty toast.
                when (code) {
                    3, 4 -> {
                        hideLoading()
                        showMsgToast(msg ?: "")
                    }

                    2 -> {
                        // msg is saved as a new dialog. The returned id is what the result screen
                        // receives. The host activity is then finished, so the result screen
                        // replaces it.
                        val dialogId = DialogDatabaseHelper.getInstance().addDialog(msg)
                        activity?.startTextExtractionResultActivity(dialogId)
                        hideLoading()
                        requireActivity().finish()
                    }
                }
            }
        }
    }

    override fun lazyLoad() {

    }

    /**
     * Created on the main looper when the fragment is constructed, so it exists before initView
     * builds the callback that uses it.
     */
    private var mWeakHandler = WeakHandler(Looper.getMainLooper())
    /**
     * Stays null until initView assigns it. Until then, the safe calls in the use button do
     * nothing.
     */
    internal var mRecordTrans: ServerRecordTrans? = null

    private fun openPicker() {
        val context = requireContext()
        // The picker opens only from the callback passed as the last argument.
        PermissionHelper.requestPermissionsWithDescriptions(
            context,
            listOf(
                PermissionHelper.PermissionInfo(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    "文件读取权限：用于提取音视频文案选择视频/音频文件。"
                )
            ),
            {
                FileSelectUtils.openMediaPicker(this)
            }
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the media picker's request code with RESULT_OK is handled. A cancelled pick keeps
        // the previous path and thumbnail.
        if (requestCode == FileSelectUtils.PICK_MEDIA_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                activity?.let {
                    val file = FileSelectUtils.resultData(data, it)
                    val bitmap = FileSelectUtils.audioOrVideoThumbnail(it, data)
                    // The old thumbnail remains when no bitmap can be produced, even though the
                    // path below still changes.
                    if (bitmap != null) {
                        ImageLoader.loadRoundImg(it, bitmap, binding.ivThumbnail, 8f)
                    }
                    // A null file resets the path to empty, which the use button treats as no file
                    // selected.
                    mMediaPath = file?.absolutePath ?: ""
                    loge(it, "路径->$mMediaPath")
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        immersionBarInitF()
    }

    val data = arrayListOf<LocalMedia>()
}
