/*
 * A vertical, centred container that draws its own rounded-rectangle background, with fill and
 * stroke colours chosen by a checked flag. The initial colours, stroke width and corner radius
 * come from the SelectGroupViewButton styleable attributes and fall back to the defaults in the
 * field initialisers. Every setter stores its value and then calls updateBackground. That method
 * reapplies all the settings to one shared GradientDrawable and assigns it as the background, so
 * changes show at once. Nothing here toggles the flag on click; callers set it through setChecked.
 */
package com.lanvibex.teleprnmpter.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.lanvibex.teleprnmpter.R

class SelectGroupViewButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {



    private var isChecked = false
    private var checkedBackgroundColor = Color.BLUE
    private var uncheckedBackgroundColor = Color.WHITE
    private var checkedBorderColor = Color.RED
    private var uncheckedBorderColor = Color.GRAY
    private var borderWidth = 4f
    private var borderColor = Color.GRAY
    private var borderRadius = 16f
    /**
     * The same drawable is reused and changed in place on every update instead of being allocated
     * again.
     */
    private val backgroundDrawable = GradientDrawable()

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER

        // 从XML属性中读取自定义属性（按 SelectGroupViewButton 样式数组中的下标）
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectGroupViewButton)

        isChecked = typedArray.getBoolean(R.styleable.SelectGroupViewButton_isChecked, false)
        checkedBackgroundColor = typedArray.getColor(
            R.styleable.SelectGroupViewButton_checkedBackgroundColor,
            Color.BLUE
        )
        uncheckedBackgroundColor = typedArray.getColor(
            R.styleable.SelectGroupViewButton_uncheckedBackgroundColor,
            Color.WHITE
        )
        checkedBorderColor =
            typedArray.getColor(R.styleable.SelectGroupViewButton_checkedBorderColor, Color.RED)
        uncheckedBorderColor =
            typedArray.getColor(R.styleable.SelectGroupViewButton_uncheckedBorderColor, Color.GRAY)
        // getDimension converts the XML unit to pixels, while the 4f and 16f fallbacks are raw
        // pixels.
        borderWidth = typedArray.getDimension(R.styleable.SelectGroupViewButton_borderWidth, 4f)
        borderRadius = typedArray.getDimension(R.styleable.SelectGroupViewButton_buttonCornerRadius, 16f)

        // All reads must come before recycle, because the typed array must not be used afterwards.
        typedArray.recycle()

        updateBackground()
    }

    fun isChecked(): Boolean {
        return isChecked
    }

    fun setChecked(isChecked: Boolean) {
        this.isChecked = isChecked
        updateBackground()
    }

    private fun updateBackground() {
        backgroundDrawable.shape = GradientDrawable.RECTANGLE
        backgroundDrawable.cornerRadius = borderRadius

        if (isChecked) {
            backgroundDrawable.setColor(checkedBackgroundColor)
        } else {
            backgroundDrawable.setColor(uncheckedBackgroundColor)
        }

        val borderColor = if (isChecked) checkedBorderColor else uncheckedBorderColor
        // The stroke width is cut to whole pixels, so 2.75 becomes 2.
        backgroundDrawable.setStroke(borderWidth.toInt(), borderColor)

        background = backgroundDrawable
    }

    /**
     * This overloads View.setBackgroundColor(Int). Calling the one-argument version instead swaps
     * the GradientDrawable for a plain colour until updateBackground runs again.
     */
    fun setBackgroundColor(checkedBackgroundColor: Int, uncheckedBackgroundColor: Int) {
        this.checkedBackgroundColor = checkedBackgroundColor
        this.uncheckedBackgroundColor = uncheckedBackgroundColor
        updateBackground()
    }

    fun setCheckedBorderColor(checkedBorderColor: Int) {
        this.checkedBorderColor = checkedBorderColor
        updateBackground()
    }

    fun setUncheckedBorderColor(uncheckedBorderColor: Int) {
        this.uncheckedBorderColor = uncheckedBorderColor
        updateBackground()
    }

    fun setBorderWidth(borderWidth: Float) {
        this.borderWidth = borderWidth
        updateBackground()
    }

    fun setCornerRadius(borderRadius: Float) {
        this.borderRadius = borderRadius
        updateBackground()
    }

    /**
     * Removes all existing children and adds the given layout, which is then stacked vertically
     * and centred.
     */
    fun setCustomContent(view: LinearLayout) {
        removeAllViews()
        addView(view)
    }
}
