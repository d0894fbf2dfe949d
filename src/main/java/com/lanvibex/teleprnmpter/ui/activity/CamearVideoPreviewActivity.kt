/*
 * Plays a recorded video from a file path passed in the launching intent, showing its thumbnail
 * until the first play, with a play button, a seek bar with elapsed and total time, and a save
 * action that copies the file to the gallery. initView puts the video view and the thumbnail
 * inside the card, wires the listeners and sets the video path last, so preparing the video fires
 * the prepared listener. That listener sizes the card and starts the half-second seek bar loop.
 * updateSeekBar and the seek bar listener share the isTracking flag, and onDestroy clears the
 * loop's pending posts.
 */
package com.lanvibex.teleprnmpter.ui.activity

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.lanvibex.teleprnmpter.R
import com.lanvibex.teleprnmpter.base.BaseActivity
import com.lanvibex.teleprnmpter.constant.Constant
import com.lanvibex.teleprnmpter.databinding.ActivityCameraVideoPreviewBinding
import com.lanvibex.teleprnmpter.ext.showMsgToast
import com.lanvibex.teleprnmpter.utils.FileSelectUtils
import com.lanvibex.teleprnmpter.widget.RoundedVideoView
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CamearVideoPreviewActivity : BaseActivity(){

    private var mVideoView: RoundedVideoView?=null
    /**
     * Read from the VIDEO_PATH extra, or empty when that extra is absent; it feeds the thumbnail
     * URI, the playback source and the file to save.
     */
    var mVideoPath = ""
    private lateinit var ivPic: ImageView
    private lateinit var binding: ActivityCameraVideoPreviewBinding
    // The word beside ivVideoPlay; it shows and hides with the icon.
    private val playWord: View by lazy { binding.root.findViewById(R.id.tvVideoPlayWord) }

    private val handler = Handler(Looper.getMainLooper())

    /**
     * True while the user drags the seek bar, so updateSeekBar leaves the thumb where the finger
     * put it.
     */
    private var isTracking = false


    override fun createContentView(): View {
        binding = ActivityCameraVideoPreviewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        mVideoPath = intent?.getStringExtra(VIDEO_PATH) ?: ""
    }

    override fun start() {

    }

    override fun initView() {
        mVideoView = RoundedVideoView(this)
        ivPic = ImageView(this)
        binding.cardView.addView(mVideoView)
        binding.cardView.addView(ivPic)
        val uri = Uri.parse("file://" + mVideoPath)
        val videoThumbnail = FileSelectUtils.getVideoThumbnail(this, uri)
        ivPic.setImageBitmap(videoThumbnail)
        //视频准备完成后按视频尺寸调整比例
        mVideoView?.setOnPreparedListener { mp ->
            val mVideoWidth: Int = mp.videoWidth
            val mVideoHeight: Int = mp.videoHeight
            binding.ivVideoPlay.visibility = View.VISIBLE
            playWord.visibility = View.VISIBLE
            // The returned pair becomes the card's constraint ratio, so a pair of 9 and 16 gives
            // "9:16"; assigning the params back makes the layout take the new ratio.
            mVideoView?.calculateVideoSize(mVideoWidth,mVideoHeight)?.let { videoSize ->
                (binding.cardView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    dimensionRatio = "${videoSize.first}:${videoSize.second}"
                    binding.cardView.layoutParams = this
                }
            }
            binding.tvEndTime.text = formatTime(mp.duration)
            // The maximum is in milliseconds, so a progress value can go straight to seekTo.
            binding.seekScroll.max = mp.duration
            updateSeekBar()
        }

        mVideoView?.setOnCompletionListener{
            binding.ivVideoPlay.visibility = View.VISIBLE
            playWord.visibility = View.VISIBLE
        }

        binding.ivVideoPlay.setOnClickListener {
            if (mVideoView?.isPlaying == true){
                mVideoView?.pause()
                binding.ivVideoPlay.visibility = View.VISIBLE
                playWord.visibility = View.VISIBLE
            } else {
                ivPic.visibility = View.GONE
                // After playback has reached the end, the position equals the duration, so the
                // video is rewound to zero before it starts again.
                if (mVideoView?.currentPosition == mVideoView?.duration){
                    mVideoView?.seekTo(0)
                }
                mVideoView?.start()
                binding.ivVideoPlay.visibility = View.GONE
                playWord.visibility = View.GONE
                updateSeekBar()
            }
        }

        binding.seekScroll.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress set by updateSeekBar arrives with fromUser false, so only drags cause a
                // seek.
                if (fromUser){
                    mVideoView?.seekTo(progress)
                    binding.tvStartTime.text = formatTime(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isTracking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isTracking = false
            }
        })

        binding.btSave.setOnClickListener {
            lifecycleScope.launch {
                setLoadingTip("保存中")
                showLoading()
                // The copy runs on the IO dispatcher; hiding the loading view, the toast and
                // finish then run on the main thread.
                withContext(Dispatchers.IO){
                    FileSelectUtils.saveVideoToGallery(this@CamearVideoPreviewActivity,
                        File(mVideoPath),Constant.FILE_NAME)
                }
                withContext(Dispatchers.Main){
                    hideLoading()
                    showMsgToast("已保存")
                    finish()
                }

            }
        }

        binding.ivBack.setOnClickListener {
            finish()
        }

        mVideoView?.setVideoPath(mVideoPath)
    }

    // 时间格式化方法
    private fun formatTime(millis: Int): String {
        // Integer division drops the milliseconds, so 125000 gives 125 seconds, then 2 minutes and
        // 5 seconds, "02:05"; minutes are not wrapped, so 3723000 gives "62:03".
        val seconds = millis / 1000
        val minutes = seconds / 60
        val remainingSeconds = seconds % 60
        return String.format("%02d:%02d", minutes, remainingSeconds)
    }

    // 定时更新SeekBar
    private fun updateSeekBar() {
        // The bar and elapsed time move only while playing and not dragging, but the method
        // reposts itself every 500 ms either way.
        if (mVideoView?.isPlaying == true && !isTracking) {
            binding.seekScroll.progress = mVideoView?.currentPosition ?:0
            binding.tvStartTime.text = formatTime(mVideoView?.currentPosition ?: 0)
        }
        handler.postDelayed({ updateSeekBar() }, 500)
    }

    override fun onDestroy() {
        // Passing null removes every pending post, which ends the updateSeekBar loop before the
        // video view is released.
        handler.removeCallbacksAndMessages(null)
        mVideoView?.suspend()
        mVideoView?.setOnPreparedListener(null)
        mVideoView?.setOnCompletionListener(null)
        mVideoView = null
        binding.cardView.removeAllViews()
        binding.seekScroll.setOnSeekBarChangeListener(null)
        super.onDestroy()
    }


    override fun onPause() {
        super.onPause()
        mVideoView?.pause()
    }

    override fun onResume() {
        super.onResume()
        mVideoView?.resume()
    }

    override fun onStop() {
        super.onStop()
        mVideoView?.stopPlayback()
    }

    companion object{
        /**
         * Key for the intent extra that initData reads into mVideoPath.
         */
        const val VIDEO_PATH = "VideoPath"
    }
}
