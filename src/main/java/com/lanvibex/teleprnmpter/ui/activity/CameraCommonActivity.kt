/*
 * Records videos with a floating teleprompter script over the camera preview. The script comes
 * from the database row whose id arrives in the intent, and the preview ratio can be changed
 * before recording. The record button toggles recording through isRecording, which drives the
 * per-second timer, the button icon and which controls are shown. Each start opens a new
 * MediaObject part and a CameraVideoData entry; each stop adds that entry to the shared adapter
 * and opens a finish dialog. Completing merges the parts on the IO dispatcher, crops the result to
 * mRatio with FFmpeg and opens the preview screen. Non-VIP users are blocked or stopped once the
 * daily free time runs out.
 */
package com.lanvibex.teleprnmpter.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.adapter.CameraVideoAdapter
import com.lanvibex.teleprnmpter.base.BaseActivity
import com.lanvibex.teleprnmpter.constant.Constant
import com.lanvibex.teleprnmpter.databinding.ActivityCommonCameraBinding
import com.lanvibex.teleprnmpter.db.DialogDatabaseHelper
import com.lanvibex.teleprnmpter.ext.ifNotDuplicate
import com.lanvibex.teleprnmpter.ext.immersionBarInitA
import com.lanvibex.teleprnmpter.ext.loge
import com.lanvibex.teleprnmpter.http.other.CommonSetting
import com.lanvibex.teleprnmpter.mvp.model.bean.CameraVideoData
import com.lanvibex.teleprnmpter.mvp.model.bean.TextFloatConfigData
import com.lanvibex.teleprnmpter.utils.DialogUtil
import com.lanvibex.teleprnmpter.utils.DisplayManager
import com.lanvibex.teleprnmpter.utils.FFmpegCmd
import com.lanvibex.teleprnmpter.utils.MemberFeatureManager
import com.lanvibex.teleprnmpter.utils.camera.ScreenOrientationDetector
import com.lanvibex.teleprnmpter.utils.mingyangutils.RecordTranslateManagerTX
import com.lanvibex.teleprnmpter.widget.CameraFloatWindowView
import com.lanvibex.teleprnmpter.widget.HorizontalSpacingDecoration
import com.lanvibex.teleprnmpter.widget.camera.record.beans.MediaObject
import com.lanvibex.teleprnmpter.widget.camera.record.other.MagicFilterType
import com.lanvibex.teleprnmpter.widget.camera.record.ui.CameraView
import com.lanvibex.teleprnmpter.widget.camera.record.ui.FocusImageView
import com.lanvibex.teleprnmpter.widget.camera.record.ui.SlideGpuFilterGroup
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CameraCommonActivity : BaseActivity(), View.OnTouchListener,
    SlideGpuFilterGroup.OnFilterChangeListener {

    private var btnPause: Button? = null

    private lateinit var groupPause: Group

    private lateinit var mRecordCameraView: CameraView

    private lateinit var btnRecord: ImageView

    private lateinit var btnFinish: TextView

    private lateinit var btnSwitchCamera: TextView

    private lateinit var btnVideoRatio: View

    private lateinit var timerView: TextView

    //录制控件
    private lateinit var mRecorderFocusIv: FocusImageView

    private lateinit var orientationDetector: ScreenOrientationDetector

    /**
     * Stays -1 when the intent lacks the id extra or is null; initView looks up the script row
     * with whatever value ends up here.
     */
    private var mId: Long = -1//数据库id

    private lateinit var bind: ActivityCommonCameraBinding

    /**
     * Replaced on every start, given its path on start and its duration text on stop; it stays set
     * after stopping.
     */
    private var mCameraVideoData: CameraVideoData? = null

    /**
     * Clips recorded in this session; onStopRecording appends to it and the finish dialog both
     * shows it and removes from it.
     */
    private val mCameraVideoAdapter by lazy {
        CameraVideoAdapter()
    }

    /**
     * Gets one part per started recording through buildMediaPart; the parts are merged when the
     * user completes.
     */
    var mMediaObject: MediaObject? = null

    /**
     * Set by the orientation callback: true for PORTRAIT or REVERSE_PORTRAIT, false for any other
     * reported orientation.
     */
    private var isPortrait: Boolean = true

    /**
     * Width-to-height ratio handed to the FFmpeg crop in editVideo; stays 9:16 unless setUpPreview
     * matches one of its ratio strings.
     */
    private var mRatio: Float = 9f / 16f

    // 浮动窗口
    private lateinit var mFloatWindowView: CameraFloatWindowView

    private val mMemberFeatureManager by lazy {
        MemberFeatureManager()
    }

    /**
     * Single source of truth for recording state: the record button, the timer runnable and
     * alterStatus all branch on it.
     */
    private var isRecording = false
    private var elapsedTime: Long = 0 // 记录已经录制的时间
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Counts time by reposting itself every 1000 ms instead of reading a clock, so elapsedTime is
     * a multiple of one second. It stops once isRecording is false or the callback is removed.
     */
    private val timerRunnable = object : Runnable {
        override fun run() {
            if (isRecording) {
                // 累加已过去的时间
                elapsedTime += 1000
                timerView.text = formatElapsedTime(elapsedTime)
                handler.postDelayed(this, 1000) // 每秒更新一次
            }
        }
    }

    override fun createContentView(): View {
        bind = ActivityCommonCameraBinding.inflate(layoutInflater)
        return bind.root
    }

    /**
     * Views are cached from the binding here, and initView uses mFloatWindowView from this step,
     * so this must run before initView.
     */
    override fun initData() {
        mId = intent?.getLongExtra(ID, -1) ?: -1
        loge(this, "数据库ID:${mId}")
        if (mMediaObject == null) {
            mMediaObject = MediaObject()
        }
        mRecordCameraView = bind.recordCameraView
        btnRecord = bind.btnRecord
        groupPause = bind.groupPause
        btnFinish = bind.btnClose
        btnSwitchCamera = bind.btnSwitchCamera
        timerView = bind.timerView
        btnVideoRatio = bind.btnVideoRatio
        mRecorderFocusIv = bind.recorderFocusIv
        mFloatWindowView = bind.procedureView
        initListener()
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        // Shows a 5000 ms countdown on tvTime and then hides it.
        bind.tvTime.startCountdown(5000) {
            bind.tvTime.visibility = View.GONE
        }
        // The detector is enabled only when it reports it can detect orientation; onDestroy
        // disables it in either case.
        orientationDetector = ScreenOrientationDetector(this) {
            isPortrait = it == ScreenOrientationDetector.Orientation.PORTRAIT ||
                    it == ScreenOrientationDetector.Orientation.REVERSE_PORTRAIT
            loge(this, "屏幕方向:$it")
        }
        if (orientationDetector.canDetectOrientation()) {
            orientationDetector.enable() // 启用方向监听
        } else {
            loge("Orientation", "无法检测方向")
        }
        // One button both starts and stops recording, choosing by isRecording.
        btnRecord.setOnClickListener {
            if (!isRecording) {
                // 开始录制逻辑
                // 非会员控制时间
                if (!CommonSetting.instance().isVip()) {
                    // Non-VIP users whose free time is already used are sent to the member center
                    // and recording does not start. Otherwise notVipStart registers a callback
                    // that stops recording when the free time runs out during this take.
                    if (mMemberFeatureManager.isTimeExceeded()) {
                        showDefaultMsg("提词器今日免费时长已用完，开通会员无限制使用")
                        startMemberCenterActivity()
                        return@setOnClickListener
                    }
                    mFloatWindowView.notVipStart {
                        showDefaultMsg("今日免费时长已用完")
                        onStopRecording()
                    }
                }
                onStartRecording()
            } else {
                // 停止录制逻辑
                mFloatWindowView.notVipStop()
                onStopRecording()
            }
        }
        mRecordCameraView.setOnTouchListener(this)
        mRecordCameraView.setOnFilterChangeListener(this)
        btnFinish.setOnClickListener {
            finish()
        }
        // After switching, a camera id of 1 gets beauty level 3 and any other id gets 0.
        btnSwitchCamera.setOnClickListener {
            mRecordCameraView.switchCamera()
            if (mRecordCameraView.getCameraId() == 1) {
                mRecordCameraView.changeBeautyLevel(3)
            } else {
                mRecordCameraView.changeBeautyLevel(0)
            }
        }
        // Every child of llRatio is cast to TextView, and its text (for example "4:3") is passed
        // straight to setUpPreview, so each child must be a TextView whose label is one of the
        // ratio strings.
        btnVideoRatio.setOnClickListener {
            CustomDialog.show(
                object : OnBindView<CustomDialog?>(R.layout.dialog_video_ratio) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        v?.findViewById<View>(R.id.ivClose)?.setOnClickListener {
                            dialog?.dismiss()
                        }
                        v?.findViewById<LinearLayout>(R.id.llRatio)?.apply {
                            for (i in 0 until childCount) {
                                val textView = getChildAt(i) as TextView
                                textView.setOnClickListener {
                                    setUpPreview(textView.text.toString())
                                    dialog?.dismiss()
                                }
                            }
                        }
                    }
                },
                CustomDialog.ALIGN.BOTTOM
            )
        }
    }

    /**
     * 开始录制
     */
    private fun onStartRecording() {
        // The file name uses the current time to the second, so two starts within the same second
        // would share a path.
        mCameraVideoData = CameraVideoData()
        isRecording = true
        val key: String = videoName()
        val savePath = getStorageMp4(key)
        // 开始录制逻辑
        mMediaObject?.buildMediaPart(savePath)
        mCameraVideoData?.videoPath = savePath
        mRecordCameraView.setSavePath(savePath)
        mRecordCameraView.startRecord()
        btnRecord.setImageResource(R.mipmap.icon_camera_pause)
        // The timer restarts at zero for each clip, and the first tick lands one second after
        // start.
        elapsedTime = 0 // 开始录制时重置计时
        timerView.text = "00:00"
        handler.postDelayed(timerRunnable, 1000)
        alterStatus()
    }

    /**
     * 根据录制状态切换控件显示
     */
    private fun alterStatus() {
        // While recording, only the timer is visible; the ratio, close and switch-camera buttons
        // come back when it stops.
        timerView.visibility = if (isRecording) View.VISIBLE else View.GONE
        btnVideoRatio.visibility = if (isRecording) View.GONE else View.VISIBLE
        btnFinish.visibility = if (isRecording) View.GONE else View.VISIBLE
        btnSwitchCamera.visibility = if (isRecording) View.GONE else View.VISIBLE
    }

    /**
     * 停止录制
     */
    internal fun onStopRecording() {
        // The duration is read from the timer text before the callback is removed, so it records
        // the last tick shown, for example "00:07".
        mCameraVideoData?.duration = timerView.text.toString()
        handler.removeCallbacks(timerRunnable)
        isRecording = false
        // 停止录制逻辑
        mRecordCameraView.stopRecord()
        btnRecord.setImageResource(R.mipmap.icon_camera_start)
        mCameraVideoData?.let {
            // The clip is compared to existing entries by videoPath (null treated as empty). The
            // adapter gets the clip and the finish dialog opens only when ifNotDuplicate reports
            // it as new.
            val isNew: Boolean = mCameraVideoAdapter.data.ifNotDuplicate(it) { item ->
                item.videoPath.orEmpty()
            }
            if (isNew) {
                mCameraVideoAdapter.addData(it)
                showFinishDialog()
            }
        }
        alterStatus()
    }

    /**
     * The floating window's close button only hides the window, while its edit action finishes
     * this screen.
     */
    override fun initView() {
        mFloatWindowView.initDefaultLayout()
        mFloatWindowView.showView(1)
        mFloatWindowView.getCloseView {
            mFloatWindowView.visibility = View.GONE
        }
        mFloatWindowView.gotoEditView {
            finish()
        }

        val dialog = DialogDatabaseHelper.getInstance().getDialogById(mId)
        loge(this, "数据库:${dialog?.content}")
        // A missing row or null content yields an empty script.
        val content: String = dialog?.content.orEmpty()
        mFloatWindowView.setContent(mId, content)
    }

    /**
     * 权限检查
     */
    private fun allPermissionsGranted(): Boolean {
        // Returns false on the first permission not granted and true only when every entry in
        // REQUIRED_PERMISSIONS is granted.
        for (permission in REQUIRED_PERMISSIONS) {
            val mCheckSelfPermission: Int = ContextCompat.checkSelfPermission(baseContext, permission)
            if (mCheckSelfPermission != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * 申请权限
     */
    private fun requestPermissions() {
        ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS)
    }

    @SuppressLint("SetTextI18n")
    internal fun setUpPreview(dimensionRatio: String) {
        // Both the renderer's target ratio and mRatio follow the string; a string outside these
        // five cases changes neither, though it is still applied as the layout ratio below.
        when (dimensionRatio) {
            "16:9" -> {
                setTargetAspectRatio(16f, 9f)
                mRatio = 16f / 9f
            }

            "9:16" -> {
                setTargetAspectRatio(9f, 16f)
                mRatio = 9f / 16f
            }

            "3:4" -> {
                setTargetAspectRatio(3f, 4f)
                mRatio = 3f / 4f
            }

            "4:3" -> {
                setTargetAspectRatio(4f, 3f)
                mRatio = 4f / 3f
            }

            "1:1" -> {
                setTargetAspectRatio(1f, 1f)
                mRatio = 1f / 1f
            }
        }
        // ConstraintLayout sizes the preview from the "W:H" string, so the view's shape matches
        // the ratio set on the renderer.
        mRecordCameraView.let {
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.dimensionRatio = dimensionRatio
            it.layoutParams = layoutParams
        }
    }

    /**
     * requestRender redraws the preview at once with the new target ratio.
     */
    private fun setTargetAspectRatio(width: Float, height: Float) {
        mRecordCameraView.setTargetAspectRatio(width, height)
        mRecordCameraView.requestRender()
    }

    /**
     * Each call inflates a new dialog and binds the shared adapter to its horizontal list with 15
     * spacing between items.
     */
    private fun showFinishDialog() {
        CustomDialog.show(object : OnBindView<CustomDialog?>(R.layout.dialog_finish_camera) {
            @SuppressLint("SetTextI18n")
            override fun onBind(dialog: CustomDialog?, v: View?) {
                // 列表
                v?.findViewById<RecyclerView>(R.id.rvList)?.apply {
                    addItemDecoration(HorizontalSpacingDecoration(15))
                    adapter = mCameraVideoAdapter
                    layoutManager = LinearLayoutManager(this@CameraCommonActivity, RecyclerView.HORIZONTAL, false)
                }

                mCameraVideoAdapter.setOnItemChildClickListener { adapter, view, position ->
                    when (view.id) {
                        R.id.ivVideoDel -> {
                            // Deletion asks for confirmation and then removes the part at the same
                            // position from MediaObject and from the adapter. When the list ends
                            // up empty, the finish dialog is dismissed too.
                            DialogUtil.showDialog("", "确认删除录制片段?", "确定", "取消")
                                .setOkButton { baseDialog, v ->
                                    val item: MediaObject.MediaPart? = mMediaObject?.medaParts?.get(position)
                                    mMediaObject?.removePart(item, true)
                                    mCameraVideoAdapter.removeAt(position)
                                    if (mCameraVideoAdapter.data.isEmpty()) {
                                        dialog?.dismiss()
                                    }
                                    // Returning false lets the confirmation dialog close after the
                                    // deletion.
                                    false
                                }
                        }
                    }
                }

                v?.findViewById<View>(R.id.btComplete)
                    ?.setOnClickListener {
                        // The loading dialog stays up until editVideo's completion or failure
                        // callback hides it.
                        showLoading()
                        lifecycleScope.launch {
                            setLoadingTip("处理中")
                            withContext(Dispatchers.IO) {
                                // Merging runs on the IO dispatcher; a null MediaObject or merge
                                // result turns into an empty path handed to editVideo.
                                val outputVideo = mMediaObject?.mergeVideo() ?: ""
                                editVideo(outputVideo)
                            }
                        }
                    }
            }
        }, CustomDialog.ALIGN.BOTTOM)
    }

    @SuppressLint("SimpleDateFormat")
    private fun videoName(): String {
        // Locale.US keeps the date digits ASCII, and the name always ends in "_cropped.mp4".
        val format: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US)
        return "${format.format(System.currentTimeMillis())}_cropped.mp4"
    }

    fun getStorageMp4(name: String): String {
        // mkdir creates only the last folder level, and its result is not checked before the path
        // is returned.
        val folder = "${Constant.VIDEOTEMP}/teleprompter"
        val file = File(folder)
        if (!file.exists()) {
            file.mkdir()
        }
        val videoFile = File(folder, name)
        return videoFile.path
    }

    internal fun editVideo(outputVideo: String) {
        loge(this, "目标宽高比:$mRatio")
        // Every ".mp4" in the path is replaced before the extension is added back, so "clip.mp4"
        // becomes "clip_cropped.mp4".
        val dstVideo = "${outputVideo.replace(".mp4", "_cropped")}.mp4"
        // The crop is centred and targets mRatio; on success the preview screen opens with the
        // cropped file and this screen finishes.
        FFmpegCmd.cropVideoCenter(
            outputVideo,
            dstVideo, mRatio, onComplete = {
                loge(this, "onComplete")
                this@CameraCommonActivity.startCamearVideoPreviewActivity(dstVideo)
                finish()
                hideLoading()
            }, onFailure = {
                loge(this, "onFailure")
                hideLoading()
            }) {
            loge(this, "onProgress")
            loge(this, "进度---${it}")
            // Progress is treated as a fraction and capped at 100: 0.42 gives "处理中42%", and 1.03
            // still shows 100%.
            val percent = (it * 100).let { p ->
                if (p > 100) {
                    100
                } else {
                    p
                }
            }
            setLoadingTip("处理中${percent.toInt()}%")
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Removing the timer callback stops the runnable from touching views after destroy; recording
     * is stopped before the camera view is released.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(timerRunnable)
        RecordTranslateManagerTX.getInstance().cancel()
        orientationDetector.disable()
        mRecordCameraView.stopRecord()
        mRecordCameraView.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        immersionBarInitA()
    }

    /**
     * The RecordTranslateManagerTX instance is started on every onStart and cancelled only in
     * onDestroy.
     */
    override fun onStart() {
        super.onStart()
        RecordTranslateManagerTX.getInstance().start()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun start() {}

    /**
     * Every event reaches the camera view first. When the camera id is 1 the event is not consumed
     * and no focus happens; otherwise only ACTION_UP triggers focus, and the event is consumed.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        mRecordCameraView.onTouch(event)
        if (mRecordCameraView.getCameraId() == 1) {
            return false
        }
        if (event!!.action == MotionEvent.ACTION_UP) {
            val p: Point = event.run {
                Point(rawX.toInt(), rawY.toInt())
            }
            // 将屏幕坐标映射为相机对焦坐标
            val map: Point = DisplayManager.run {
                Point(
                    (event.rawY * getScreenWidth() / getScreenHeight().toFloat()).toInt(),
                    ((getScreenWidth() - event.rawX) * getScreenHeight() / getScreenWidth().toFloat()).toInt()
                )
            }
            mRecordCameraView.onFocus(map) { success, camera ->
                if (success) {
                    mRecorderFocusIv.onFocusSuccess()
                } else {
                    mRecorderFocusIv.onFocusFailed()
                }
            }
            // The focus indicator is drawn at the raw tap point, not the mapped one, and reports
            // success or failure once the camera callback returns.
            mRecorderFocusIv.startFocus(p)
        }
        return true
    }

    override fun onFilterChange(magicFilterType: MagicFilterType?) {
    }

    // 定义一个方法来格式化时间
    @SuppressLint("SetTextI18n")
    private fun formatElapsedTime(elapsedTimeInMillis: Long): String {
        // Minutes wrap at 60: 125000 ms gives "02:05", and 3600000 ms gives "00:00".
        val seconds = elapsedTimeInMillis / 1000 % 60
        val minutes = elapsedTimeInMillis / (1000 * 60) % 60
        return String.format("%02d:%02d", minutes, seconds)
    }

    /**
     * Text style changes posted through EventBus are applied to the floating window on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showTextConfigDataMessage(data: TextFloatConfigData?) {
        mFloatWindowView.showTextConfigDataMessage(data)
    }

    companion object {
        private const val ID = "id"
        private const val REQUEST_CODE_PERMISSIONS = 10
        //视频录制需要的权限
        // 根据 Android 版本添加不同的权限
        private val REQUIRED_PERMISSIONS: Array<String> = mutableListOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        ).apply {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) { // 仅在 Android 9 及以下需要
                add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }.toTypedArray()
    }

}
