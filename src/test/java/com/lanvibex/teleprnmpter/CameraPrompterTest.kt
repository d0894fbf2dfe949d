/*
 * Exercises the camera teleprompter and the video preview under Robolectric, with two shadow
 * cameras registered before each test. Takes are driven by clicks on btnRecord and by advancing
 * the main looper; since the recorder writes no real file here, ffmpeg fills each part's path with
 * a generated clip and ffprobe reads the size of the merged output. The search helpers walk the
 * whole window for shown views by id or text, because the sheets add views with the same ids. The
 * preview test hands a prepared MediaPlayer to the VideoView's listeners directly and checks the
 * gallery insert through the ContentResolver shadow.
 */
package com.lanvibex.teleprnmpter

import android.Manifest
import android.content.Intent
import android.hardware.Camera
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.lanvibex.teleprnmpter.db.DialogDatabaseHelper
import com.lanvibex.teleprnmpter.ui.activity.CamearVideoPreviewActivity
import com.lanvibex.teleprnmpter.ui.activity.CameraCommonActivity
import com.lanvibex.teleprnmpter.ui.activity.MemberCenterActivity
import com.lanvibex.teleprnmpter.utils.MemberFeatureManager
import com.lanvibex.teleprnmpter.widget.CountDownTextView
import com.lanvibex.teleprnmpter.widget.camera.record.ui.CameraView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration
import java.util.concurrent.CompletableFuture

/** J11 camera teleprompter, J12 video preview. */
@RunWith(RobolectricTestRunner::class)
class CameraPrompterTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val script = "各位好，今天我们录一段口播视频。先介绍产品，再讲使用方法，最后总结。"

    @Before
    fun setUp() {
        Stub.server
        // Camera and microphone are granted up front so no permission request stops the screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // Camera 0 faces back and camera 1 front; tests compare the opened id against these.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT; orientation = 270 })
    }

    /**
     * Advances the main looper's clock by ms and runs whatever falls due.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun openCamera(): CameraCommonActivity = cameraScreen().get()

    private fun cameraScreen(): ActivityController<CameraCommonActivity> {
        // The script is saved first; the camera screen loads it by the returned row id.
        val id = DialogDatabaseHelper.getInstance().addDialog(script)
        // as Context.startCameraCommonActivity(false, id) sends it
        val intent = Intent(app, CameraCommonActivity::class.java).putExtra("id", id)
        return Robolectric.buildActivity(CameraCommonActivity::class.java, intent).setup()
    }

    /**
     * Depth-first with parent before children, keeping only shown views; callers take last() to
     * get the latest match in that order.
     */
    private fun <T : View> View.all(id: Int): List<T> {
        val out = mutableListOf<T>()
        fun walk(v: View) {
            if (v.id == id && v.isShown) @Suppress("UNCHECKED_CAST") out += v as T
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(this)
        return out
    }

    private fun View.clickText(text: String) {
        // Searches children from last to first, so among equal texts the one added later wins; the
        // !! fails if none matches.
        fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (g.childCount - 1 downTo 0).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(this)!!.performClick()
        // Runs whatever the click posted, such as a sheet closing.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A real small mp4 where MediaRecorder (a device here) would have written the part. */
    private fun clip(path: String, seconds: Int) {
        // Needs ffmpeg on the PATH; writes a 320x240, 10 fps test pattern lasting seconds,
        // overwriting with -y, and the exit code must be 0.
        val p = ProcessBuilder("ffmpeg", "-nostdin", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
            "testsrc=size=320x240:rate=10", "-t", "$seconds", "-c:v", "mpeg4", path).inheritIO().start()
        assertEquals(0, p.waitFor())
    }

    private fun dims(path: String): String {
        val p = ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height",
            "-of", "csv=s=x:p=0", path).start()
        // Prints the first video stream's size as "WIDTHxHEIGHT", e.g. "240x240".
        return p.inputStream.bufferedReader().readText().trim().also { p.waitFor() }
    }

    private fun record(a: CameraCommonActivity, seconds: Long) {
        // Without this pause, two takes in the same second would get the same file name.
        Thread.sleep(1000) // take files are named by the wall-clock second (java.util.Date)
        tappable(a.findViewById<View>(R.id.btnRecord)).performClick()
        // The take lasts seconds of looper time between the two clicks.
        idle(seconds * 1000)
        tappable(a.findViewById<View>(R.id.btnRecord)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // One more second lets the stop settle before the next step.
        idle(1000)
    }

    @Test
    fun cameraPrompterRecordsPartsAndMergesThemCroppedToTheRatio() {
        val a = openCamera()
        val root = a.window.decorView
        val overlay = a.findViewById<View>(R.id.procedureView)
        assertEquals(script, overlay.findViewById<TextView>(R.id.tv_content).text.toString())
        // Two minutes of free time for a non-member; 117 s used would leave 3 s, as the free-time
        // test shows.
        assertEquals("今日免费时长02:00", overlay.findViewById<TextView>(R.id.tvTip).text.toString())
        val countdown = a.findViewById<CountDownTextView>(R.id.tvTime)
        idle(1000)
        // After 1 s the countdown shows 3 or 4 seconds; 4.5 s later it is gone.
        assertTrue(countdown.text.toString(), countdown.text.matches(Regex("[34] 秒")))
        idle(4500)
        assertEquals(View.GONE, countdown.visibility)

        // aspect-ratio sheet: 1:1
        tappable(a.findViewById<View>(R.id.btnVideoRatio)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Picks the ratio later applied when the merged video is cropped.
        root.clickText("1:1")

        // first take: controls hidden while recording, timer running, recorder writing under VIDEOTEMP
        tappable(a.findViewById<View>(R.id.btnRecord)).performClick()
        assertEquals(View.GONE, a.findViewById<View>(R.id.btnSwitchCamera).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.btnVideoRatio).visibility)
        idle(2000)
        // 2 s of looper time shows as 00:02.
        assertEquals("00:02", a.findViewById<TextView>(R.id.timerView).text.toString())
        // The back camera, id 0, until switched.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId())
        tappable(a.findViewById<View>(R.id.btnRecord)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        idle(1000)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.btnSwitchCamera).visibility)
        // mMediaObject collects one part per take.
        val parts = a.mMediaObject!!.medaParts
        assertTrue(parts[0].mediaPath.contains("/teleprompter/"))
        // The finish sheet's list has one row per take, showing its length.
        assertEquals(listOf("00:02"), root.all<RecyclerView>(R.id.rvList).last().let { rv ->
            (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tvVideoTime).text.toString() } })

        // second and third takes with the front camera
        tappable(a.findViewById<View>(R.id.btnSwitchCamera)).performClick()
        record(a, 1)
        // After the switch, the front camera, id 1, is the one opened.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId())
        record(a, 1)
        assertEquals(3, parts.size)
        // Real 1-second clips are written at each part's path so the merge has input.
        parts.forEach { clip(it.mediaPath, 1) }
        val third = parts[2].mediaPath

        // delete the third clip from the finish sheet, after the confirm
        val rv = root.all<RecyclerView>(R.id.rvList).last()
        // Laid out so view holders exist for all three rows.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 300)
        assertEquals(3, rv.adapter!!.itemCount)
        rv.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.ivVideoDel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The delete waits for this confirm; then the part leaves the list and its file leaves the
        // disk.
        root.clickText("确定")
        assertEquals(2, parts.size)
        assertFalse(File(third).exists())

        // complete: parts merged by ffmpeg and cropped to 1:1, then the preview opens
        // Robolectric's retriever reads no real file: give it the merged clip's size once the merge list names it.
        // The list lives only while ffmpeg merges, so a thread of its own watches for it.
        val dir = File(parts[0].mediaPath).parentFile!!
        val merged = CompletableFuture.supplyAsync {
            var list: String? = null
            while (list == null) {
                // Polls every millisecond for merge_<digits>.txt; the merged mp4 beside it shares
                // the same stem.
                list = dir.list()!!.firstOrNull { it.matches(Regex("merge_\\d+\\.txt")) }
                if (list == null) Thread.sleep(1)
            }
            File(dir, list.removeSuffix(".txt") + ".mp4").path.also {
                // 320x240, the size clip writes, so the crop below starts from it.
                ShadowMediaMetadataRetriever.addMetadata(it, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320")
                ShadowMediaMetadataRetriever.addMetadata(it, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240")
            }
        }
        root.all<View>(R.id.btComplete).last().performClick()
        // peek leaves the intent queued for nextStartedActivity below; 60 s allow time for ffmpeg.
        waitFor(60000) { shadowOf(a).peekNextStartedActivity() != null }
        val next = shadowOf(a).nextStartedActivity
        assertEquals(CamearVideoPreviewActivity::class.java.name, next.component!!.className)
        val out = next.getStringExtra("VideoPath")!!
        // The cropped file is the merged name with _cropped; 1:1 of 320x240 keeps the shorter
        // side, giving 240x240.
        assertEquals(merged.get().replace(".mp4", "_cropped.mp4"), out)
        assertEquals("240x240", dims(out))
        assertTrue(a.isFinishing)
    }

    @Test
    fun leavingWhileRecordingStopsTheTimer() {
        val screen = cameraScreen()
        val timer = screen.get().findViewById<TextView>(R.id.timerView)
        tappable(screen.get().findViewById<View>(R.id.btnRecord)).performClick()
        idle(1000)
        assertEquals("00:01", timer.text.toString())
        // Destroyed while the timer runs.
        screen.pause().stop().destroy()
        idle(3000)
        // Still 00:01 after 3 s more, so nothing keeps updating the timer once the screen is gone.
        assertEquals("00:01", timer.text.toString())
    }

    @Test
    fun tapToFocusShowsTheRingOverThePreview() {
        val a = openCamera()
        val focus = a.findViewById<View>(R.id.recorder_focus_iv)
        val cameraView = a.findViewById<CameraView>(R.id.recordCameraView)
        assertFalse(focus.isShown)
        // A take opens the camera, which the focus tap needs.
        record(a, 1) // the camera is open from here on
        val t = SystemClock.uptimeMillis()
        // The tap is at the preview's centre in screen coordinates, since the ring places itself
        // from raw screen points.
        val loc = IntArray(2).also { cameraView.getLocationOnScreen(it) }
        val x = loc[0] + cameraView.width / 2f; val y = loc[1] + cameraView.height / 2f
        cameraView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        cameraView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        assertTrue(focus.isShown)
        // the ring sits on the tapped point of the preview
        assertEquals(cameraView.left + cameraView.width / 2f, focus.x + focus.width / 2f, 2f)
        assertEquals(cameraView.top + cameraView.height / 2f, focus.y + focus.height / 2f, 2f)
        // Reads the private camera field by reflection to ask its shadow about autofocus.
        val camera = CameraView::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(cameraView) as Camera
        assertTrue(shadowOf(camera).hasRequestedAutoFocus())
        // 3.5 s passes the 3000 ms hide delay set on focusing, as well as the 500 ms delay after a
        // result.
        idle(3500)
        assertFalse(focus.isShown)
    }

    @Test
    fun nonMemberFreeTimeStopsTheTakeAndThenBlocksRecording() {
        val a = openCamera()
        // 117000 ms used of the 120000 free leaves 3 s; idling 3.5 s runs past it.
        MemberFeatureManager().addUsedTime(117000)
        tappable(a.findViewById<View>(R.id.btnRecord)).performClick()
        idle(3500)
        // stopped by itself when the 3 s left ran out, and the time counted
        assertEquals("今日免费时长已用完", lastToast())
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.btnSwitchCamera).visibility)
        assertTrue(MemberFeatureManager().isTimeExceeded())
        // The next take is refused: a toast, then the member centre, and the ratio button stays
        // visible because no take started.
        tappable(a.findViewById<View>(R.id.btnRecord)).performClick()
        assertEquals("提词器今日免费时长已用完，开通会员无限制使用", lastToast())
        assertEquals(MemberCenterActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.btnVideoRatio).visibility)
    }

    @Test
    fun previewPlaysSeeksAndSavesToTheGallery() {
        val video = File(app.cacheDir, "take_cropped.mp4").path
        clip(video, 3)
        val a = Robolectric.buildActivity(CamearVideoPreviewActivity::class.java,
            Intent(app, CamearVideoPreviewActivity::class.java).putExtra("VideoPath", video)).setup().get()
        val player = a.findViewById<ViewGroup>(R.id.cardView).getChildAt(0) as VideoView
        assertEquals(video, shadowOf(player).videoPath)
        // the player reports prepared
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), ShadowMediaPlayer.MediaInfo(3000, 0))
        val mp = MediaPlayer().apply { setDataSource(video); prepare() }
        shadowOf(player).setDuration(3000)
        // Calls the screen's prepared listener directly with the prepared player.
        shadowOf(player).onPreparedListener.onPrepared(mp)
        assertEquals("00:03", a.findViewById<TextView>(R.id.tvEndTime).text.toString())
        val seek = tappable(a.findViewById<SeekBar>(R.id.seekScroll))
        // The seek bar's max follows the duration in milliseconds.
        assertEquals(3000, seek.max)

        val play = a.findViewById<View>(R.id.ivVideoPlay)
        // Reads the shown texts again on every call.
        val playWordShown = { "播放" in shownTexts(a.window.decorView) }
        assertTrue(playWordShown())
        play.performClick()
        assertTrue(player.isPlaying)
        assertEquals(View.GONE, play.visibility)
        assertFalse(playWordShown())
        seek.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        // One key step is 3000 / 20 = 150 ms, the SeekBar's default key increment; tvStartTime
        // stays 00:00 because 150 ms is under a second.
        assertEquals(150, player.currentPosition)
        assertEquals("00:00", a.findViewById<TextView>(R.id.tvStartTime).text.toString())
        play.performClick()
        assertFalse(player.isPlaying)
        assertEquals(View.VISIBLE, play.visibility)
        assertTrue(playWordShown())
        play.performClick()
        assertFalse(playWordShown())
        shadowOf(player).onCompletionListener.onCompletion(mp) // the clip ends
        // Completion brings the play word back.
        assertTrue(playWordShown())

        a.findViewById<View>(R.id.btSave).performClick()
        // Saving finishes the screen later, so wait for it.
        waitFor { a.isFinishing }
        assertEquals("已保存", lastToast())
        // Exactly one insert, into the external video collection, followed by at least one update.
        val saved = shadowOf(app.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, saved.uri)
        assertEquals("take_cropped.mp4", saved.contentValues.getAsString(MediaStore.Video.Media.DISPLAY_NAME))
        assertEquals("Movies/teleprompter", saved.contentValues.getAsString(MediaStore.Video.Media.RELATIVE_PATH))
        assertNotEquals(0, shadowOf(app.contentResolver).updateStatements.size)
    }
}
