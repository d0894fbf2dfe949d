/*
 * Tests the extraction screens end to end. The link page and the audio/video page of
 * TextExtractionActivity send work to Stub.server, then open TextExtractionResultActivity with the
 * id of a DialogDatabaseHelper row that holds the text; the result screen reads and removes that
 * row. Tests that need the server reference Stub.server first, so it starts before the app's first
 * request, and then log in with loginByThirdParty. The media tests make real files by running an
 * ffmpeg process on the host. The file page receives each picked file through onActivityResult, as
 * the system picker would deliver it.
 */
package com.lanvibex.teleprnmpter

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.lanvibex.teleprnmpter.db.DialogDatabaseHelper
import com.lanvibex.teleprnmpter.http.other.UserInfoManager
import com.lanvibex.teleprnmpter.ui.activity.LoginActivity
import com.lanvibex.teleprnmpter.ui.activity.MemberCenterActivity
import com.lanvibex.teleprnmpter.ui.activity.TextExtractionActivity
import com.lanvibex.teleprnmpter.ui.activity.TextExtractionResultActivity
import com.lanvibex.teleprnmpter.ui.fragment.AudioVideoTextFragment
import com.lanvibex.teleprnmpter.ui.fragment.LinkTextFragment
import com.lanvibex.teleprnmpter.utils.FileSelectUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

/** J16 link to text, J17 audio/video file to text, J18 extraction result. */
@RunWith(RobolectricTestRunner::class)
class TextExtractionTest {
    /**
     * A getter, so each use gets the application of the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Looked up through the current application on each use.
     */
    private val clipboard get() = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    @Test
    fun pastedLinkIsParsedTranscribedAndShown() {
        // Touching the lazy server starts it before the screen's first request.
        Stub.server
        val screen = Robolectric.buildActivity(TextExtractionActivity::class.java, Intent(app, TextExtractionActivity::class.java)).setup().get()
        // Logs in after setup, passing the screen as the activity that LoginActivity's helper
        // needs.
        loginByThirdParty(screen)
        val page = screen.supportFragmentManager.fragments.filterIsInstance<LinkTextFragment>().single().requireView()
        // The clip mixes words with a URL; the field is expected to take the whole clip text, not
        // only the URL.
        clipboard.setPrimaryClip(ClipData.newPlainText("label", "看看这个 https://v.example.com/s/abc"))
        val paste = page.findViewById<TextView>(R.id.btPaste)
        paste.performClick()
        // The field is checked only after the consent dialog's agree button has been tapped.
        clickDialogButton(screen, "同意")
        assertEquals("看看这个 https://v.example.com/s/abc", page.findViewById<EditText>(R.id.etContent).text.toString())
        // Once the field has text, the paste button becomes a clear button, which the next test
        // relies on.
        assertEquals("清空链接", paste.text.toString())

        page.findViewById<View>(R.id.btUse).performClick()
        // c=1078 gives the media URL, c=1054 a task, c=1053 the text on the second poll (5 s later)
        var next: Intent? = null
        // The 40 s limit covers the repeated poll for the text, which the note above places about
        // 5 s after the first. Each pass takes the next started intent and clears it.
        waitFor(40000) { next = shadowOf(screen).nextStartedActivity; next != null }
        assertEquals(TextExtractionResultActivity::class.java.name, next!!.component!!.className)
        // The text is read from the database row whose id the intent carries, not from the intent
        // itself.
        val text = DialogDatabaseHelper.getInstance().getDialogById(next!!.getLongExtra("id", -1))!!.content
        assertTrue(text, text.contains("来自链接 https://v.example.com/s/abc"))
        // The extraction screen closes once it hands over to the result screen.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun linkNeedsLoginAndALinkThenTwoFreeUsesThenMemberCentre() {
        Stub.server
        // Starts logged out, so the first tap on use must open LoginActivity.
        UserInfoManager.getInstance().clearUserInfo()
        val screen = Robolectric.buildActivity(TextExtractionActivity::class.java, Intent(app, TextExtractionActivity::class.java)).setup().get()
        val page = screen.supportFragmentManager.fragments.filterIsInstance<LinkTextFragment>().single().requireView()
        val field = page.findViewById<EditText>(R.id.etContent)
        val use = page.findViewById<View>(R.id.btUse)
        field.setText("https://v.example.com/s/x")
        use.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        loginByThirdParty(screen)
        // With text in the field, the button clears it and goes back to its paste label.
        page.findViewById<View>(R.id.btPaste).performClick() // "清空链接"
        assertEquals("", field.text.toString())
        assertEquals("粘贴链接", page.findViewById<TextView>(R.id.btPaste).text.toString())
        use.performClick()
        // The toast is read right after the click with only the looper idled, so it must come
        // without waiting on another thread.
        assertEquals("请输入短视频链接", lastToast())
        field.setText("没有链接的文字")
        use.performClick()
        // This failure toast comes later, so it is polled, and no result screen opens.
        waitFor { lastToast() == "解析失败" }
        assertNull(shadowOf(screen).nextStartedActivity)
        // This tap opens the member centre instead of trying again, which the test name ties to
        // the free uses being spent.
        use.performClick()
        assertEquals(MemberCenterActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun pickedVideoIsConvertedUploadedTranscribedAndShown() {
        // One second of a 440 Hz tone muxed with a red 64x48 video; -shortest ends the file with
        // the shorter stream, and yuv420p sets a common pixel format.
        val video = media("clip.mp4", "-f", "lavfi", "-i", "sine=frequency=440:duration=1", "-f", "lavfi", "-i",
            "color=c=red:s=64x48:d=1", "-shortest", "-pix_fmt", "yuv420p")
        // The first frame is exported with ffmpeg so the shadow retriever can serve it when the
        // app asks for a thumbnail.
        val frame = media("frame.png", "-i", video.path, "-frames:v", "1")
        val uri = Uri.fromFile(video)
        // the device's decoder gives the first frame, as ffmpeg reads it
        ShadowMediaMetadataRetriever.addFrame(app, uri, -1, BitmapFactory.decodeFile(frame.path))
        val (screen, fragment) = filePage()
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE) // the user allows reading files
        fragment.requireView().findViewById<View>(R.id.btContent).performClick()
        // Peeking waits for the GET_CONTENT picker without consuming it; the next line consumes
        // it, so later nextStartedActivity calls see only the result screen.
        waitFor { shadowOf(screen).peekNextStartedActivity()?.action == Intent.ACTION_GET_CONTENT }
        shadowOf(screen).nextStartedActivity
        // The thumbnail appearing shows the picked file was read as media.
        fragment.pick(video)
        waitFor { fragment.requireView().findViewById<ImageView>(R.id.ivThumbnail).drawable != null }

        fragment.requireView().findViewById<View>(R.id.btUse).performClick()
        var next: Intent? = null
        // The longest wait in the class, because this path runs a conversion to mp3 and server
        // calls before the result screen starts.
        waitFor(60000) { next = shadowOf(screen).nextStartedActivity; next != null }
        assertEquals(TextExtractionResultActivity::class.java.name, next!!.component!!.className)
        // The converted mp3 is expected beside the video, with _v_2_m.mp3 appended to its path;
        // its length must equal the byte size given in the text.
        val mp3 = File(video.path + "_v_2_m.mp3")
        val text = DialogDatabaseHelper.getInstance().getDialogById(next!!.getLongExtra("id", -1))!!.content
        // The regex fixes the whole text, leaving only the numeric part of the uploaded name free.
        assertTrue(text, Regex("音频文件extract_\\d+\\.mp3，大小${mp3.length()}字节。").matches(text))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun fileToTextNeedsAnExistingPickedFile() {
        val (screen, fragment) = filePage()
        val use = fragment.requireView().findViewById<View>(R.id.btUse)
        use.performClick()
        // With nothing picked, use only shows a toast.
        assertEquals("请选择文件", lastToast())
        // A path under cacheDir that is never written, so the pick goes through but the file does
        // not exist.
        val gone = File(app.cacheDir, "gone.mp4")
        fragment.pick(gone)
        use.performClick()
        assertEquals("文件不存在或不支持", lastToast())
        // Neither refusal starts the result screen.
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun failedConversionOrUploadEndsTheWaitWithItsMessage() {
        val (screen, fragment) = filePage()
        val use = fragment.requireView().findViewById<View>(R.id.btUse)
        // a picked file that ffmpeg cannot read
        val notMedia = File(app.cacheDir, "notes.mp4").apply { writeText("不是视频") }
        // A text file with a video extension.
        fragment.pick(notMedia)
        use.performClick()
        // The failure happens off the main thread, hence the 30 s poll for its toast.
        waitFor(30000) { lastToast() == "提取失败!" }
        // Waiting for the loading text to vanish shows the wait dialog is dismissed on failure,
        // not merely covered by the toast.
        waitFor { findText(screen.window.decorView, "解析中...") == null }
        // a wav file, uploaded as it is, while the file service cannot be reached
        val wav = media("tone.wav", "-f", "lavfi", "-i", "sine=frequency=440:duration=1")
        fragment.pick(wav)
        // The app reads its server base from this system property; pointing it at port 9 on
        // loopback is expected to make the upload fail.
        val base = System.getProperty("api.base")
        System.setProperty("api.base", "http://127.0.0.1:9/")
        // finally restores the base address even if the wait times out, so later tests in the same
        // sandbox reach the server again.
        try {
            use.performClick()
            waitFor(30000) { lastToast()?.startsWith("上传失败") == true }
        } finally {
            System.setProperty("api.base", base)
        }
        waitFor { findText(screen.window.decorView, "解析中...") == null }
        // After both failures, no result screen has been started.
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun resultShowsTextAndUseSavesItAsScriptAndCopyCopies() {
        val db = DialogDatabaseHelper.getInstance()
        // The row is written directly, so this test needs no server or login.
        val id = db.addDialog("提取出的文字")
        val intent = Intent(app, TextExtractionResultActivity::class.java).putExtra("id", id)
        val result = Robolectric.buildActivity(TextExtractionResultActivity::class.java, intent).setup().get()
        assertEquals("提取出的文字", result.findViewById<TextView>(R.id.tvAIResult).text.toString())
        // The result screen removes the row once it has read it.
        assertNull(db.getDialogById(id))

        result.findViewById<View>(R.id.btCopy).performClick()
        // Copying asks for consent before writing the clipboard.
        clickDialogButton(result, "同意")
        assertEquals("提取出的文字", clipboard.primaryClip!!.getItemAt(0).text.toString())

        result.findViewById<View>(R.id.btUse).performClick()
        // Use must store the text as exactly one new row, then the screen closes.
        assertEquals(1, db.getAllDialogs().count { it.content == "提取出的文字" })
        assertEquals("创建台词成功", lastToast())
        assertTrue(result.isFinishing)
    }

    /** The audio/video page of the extraction screen, opened by a logged-in user. */
    private fun filePage(): Pair<TextExtractionActivity, AudioVideoTextFragment> {
        // Starts the server before the screen, so the screen's first requests reach it.
        Stub.server
        val screen = Robolectric.buildActivity(TextExtractionActivity::class.java, Intent(app, TextExtractionActivity::class.java)).setup().get()
        loginByThirdParty(screen)
        // single fails if the screen hosts no such fragment, or more than one.
        return screen to screen.supportFragmentManager.fragments.filterIsInstance<AudioVideoTextFragment>().single()
    }

    /** The user picks [file] in the system file picker. */
    private fun AudioVideoTextFragment.pick(file: File) =
        onActivityResult(FileSelectUtils.PICK_MEDIA_REQUEST_CODE, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))

    /** A small media file made by ffmpeg with the given arguments. */
    private fun media(name: String, vararg args: String): File {
        // The output goes to the app's cache directory, so the app can open it by file URI.
        val out = File(app.cacheDir, name)
        // -nostdin keeps ffmpeg off the test's input, -y overwrites a file left by an earlier run,
        // and errors go to the merged output stream.
        val p = ProcessBuilder(listOf("ffmpeg", "-nostdin", "-y", "-loglevel", "error") + args + out.path).redirectErrorStream(true).start()
        // Reading all the output before waitFor keeps a full pipe from blocking the process.
        val log = p.inputStream.bufferedReader().readText()
        // A non-zero exit fails the test with ffmpeg's log as the message.
        assertEquals(log, 0, p.waitFor())
        return out
    }
}
