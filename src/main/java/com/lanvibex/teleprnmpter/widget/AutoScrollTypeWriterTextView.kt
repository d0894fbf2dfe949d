package com.lanvibex.teleprnmpter.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

import androidx.appcompat.widget.AppCompatTextView

class AutoScrollTypeWriterTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    private var characterDelay: Long = 150 //ms

    //Variable for holding the text displayed by this textview
    private val textToDisplay = StringBuilder()

    //Handler for posting the runnable
    private val mHandler: Handler = Handler(Looper.getMainLooper())

    //Index for tracking the position of the character in the text
    private var index = 0

    //Runnable implementation that adds one character at time to the textview
    private val characterAdder: Runnable = object : Runnable {
        override fun run() {
            // The first index characters are shown, then index grows by one. With a length of 3,
            // the ticks show 0, 1, 2 and then 3 characters, and then stop.
            text = textToDisplay.subSequence(0, index++)
            val parent: ScrollView? = parent as? ScrollView
            // Posting the scroll lets the new text lay out before scrolling to the bottom.
            parent?.post {
                (getParent() as ScrollView).fullScroll(View.FOCUS_DOWN)
            }
            if (index <= textToDisplay.length) {
                mHandler.postDelayed(this, characterDelay)
            }
        }
    }

    fun appendText(newText: CharSequence, characterDelay: Long = this.characterDelay) {
        // The delay given here is kept for later calls.
        this.characterDelay = characterDelay
        textToDisplay.append(newText)
        // Removing the pending runnable first keeps a single chain running. New text continues
        // from the current index.
        mHandler.removeCallbacks(characterAdder)
        mHandler.postDelayed(characterAdder, this.characterDelay)
    }

    fun setCharacterDelay(characterDelay: Long) {
        this.characterDelay = characterDelay
    }
}
