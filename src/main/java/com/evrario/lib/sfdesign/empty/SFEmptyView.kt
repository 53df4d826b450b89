/*
 * Builds a centered, vertical placeholder of an icon, a message and an optional button for empty,
 * no-result, network-error or failure states. During construction it reads the XML attributes,
 * inflates a small or big child layout depending on the mode, applies the default icon and message
 * for the type and mode, and then lays any XML overrides on top. The public methods change single
 * child views afterwards, while updateType and updateMode rerun the default mapping and so replace
 * any custom image or text. Button clicks are forwarded to whatever refresh listener is stored at
 * click time.
 */
package com.evrario.lib.sfdesign.empty

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import com.evrario.lib.sfdesign.R
import com.evrario.lib.sfdesign.styles.getDimension
import com.evrario.lib.sfdesign.styles.sfd

class SFEmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Type values pick the icon and message pair in initWithTypeAndMode and are the values
         * read from the type attribute.
         */
        const val TYPE_DATA = 0
        const val TYPE_SEARCH = 1
        const val TYPE_NETWORK = 2
        const val TYPE_FAILURE = 3

        /**
         * MODE_PART selects the small layout and small icons, and MODE_GLOBAL selects the big
         * ones.
         */
        const val MODE_GLOBAL = 0
        const val MODE_PART = 1
    }

    /**
     * These annotations are source-only lint checks, so an out-of-range int still compiles and
     * runs. For type, such a value falls into the no-data branch.
     */
    @IntDef(TYPE_DATA, TYPE_SEARCH, TYPE_NETWORK, TYPE_FAILURE)
    @Retention(AnnotationRetention.SOURCE)
    private annotation class SFEmptyViewType

    @IntDef(MODE_GLOBAL, MODE_PART)
    @Retention(AnnotationRetention.SOURCE)
    private annotation class SFEmptyViewMode

    @SFEmptyViewType
    private var type = TYPE_DATA

    @SFEmptyViewMode
    private var mode = MODE_GLOBAL

    /**
     * These child views are bound in init right after inflation and before any update call made
     * there.
     */
    private lateinit var ivIcon: AppCompatImageView
    private lateinit var tvText: TextView
    private lateinit var tvButton: TextView
    /**
     * Until a listener is set, tapping the button does nothing.
     */
    private var onRefreshListener: View.OnClickListener? = null

    /**
     * Chooses the drawable by type and its size variant by mode, then sets the matching message.
     * For example, TYPE_NETWORK with MODE_PART gives the small net-error icon and the net-error
     * text. The else branch covers TYPE_DATA and any unknown value. The call overwrites any image
     * or text set earlier.
     */
    private fun initWithTypeAndMode() {
        when (type) {
            TYPE_SEARCH -> {
                if (mode == MODE_PART) {
                    updateImage(R.drawable.lib_sfd_empty_view_icon_no_result_small)
                } else {
                    updateImage(R.drawable.lib_sfd_empty_view_icon_no_result_big)
                }
                updateText(R.string.lib_sfd_empty_view_text_no_result)
            }
            TYPE_NETWORK -> {
                if (mode == MODE_PART) {
                    updateImage(R.drawable.lib_sfd_empty_view_icon_net_error_small)
                } else {
                    updateImage(R.drawable.lib_sfd_empty_view_icon_net_error_big)
                }
                updateText(R.string.lib_sfd_empty_view_text_net_error)
            }
            TYPE_FAILURE -> {
                if (mode == MODE_PART) {
                    updateImage(R.drawable.lib_sfd_empty_view_icon_failure_small)
                } else {
                    updateImage(R.drawable.lib_sfd_empty_view_icon_failure_big)
                }
                updateText(R.string.lib_sfd_empty_view_text_failure)
            }
            else -> {
                if (mode == MODE_PART) {
                    updateImage(R.drawable.lib_sfd_empty_view_icon_no_data_small)
                } else {
                    updateImage(R.drawable.lib_sfd_empty_view_icon_no_data_big)
                }
                updateText(R.string.lib_sfd_empty_view_text_no_data)
            }
        }
    }

    /**
     * Changing the mode here swaps only the icon size variant. The inflated layout and the default
     * margins stay as chosen in init. Image and text are reset to the type defaults.
     */
    fun updateMode(@SFEmptyViewMode mode: Int) {
        this.mode = mode
        initWithTypeAndMode()
    }

    /**
     * Resets image and text to the new type's defaults, so call this before any custom updateImage
     * or updateText.
     */
    fun updateType(@SFEmptyViewType type: Int) {
        this.type = type
        initWithTypeAndMode()
    }

    fun updateImage(@DrawableRes resId: Int) {
        this.ivIcon.setImageResource(resId)
    }

    fun updateImage(drawable: Drawable?) {
        this.ivIcon.setImageDrawable(drawable)
    }

    fun updateText(text: String?) {
        this.tvText.text = text
    }

    fun updateText(@StringRes resId: Int) {
        this.tvText.setText(resId)
    }

    fun showImage(show: Boolean = true) {
        this.ivIcon.visibility = if (show) VISIBLE else GONE
    }

    fun showText(show: Boolean = true) {
        this.tvText.visibility = if (show) VISIBLE else GONE
    }

    fun showButton(show: Boolean = true) {
        this.tvButton.visibility = if (show) VISIBLE else GONE
    }

    fun updateButtonText(text: String?) {
        this.tvButton.text = text
    }

    fun updateButtonText(@StringRes resId: Int) {
        this.tvButton.setText(resId)
    }

    fun updateButtonTextColor(@ColorInt color: Int) {
        this.tvButton.setTextColor(color)
    }

    fun updateButtonBackground(background: Drawable?) {
        this.tvButton.background = background
    }

    fun updateButtonBackground(@DrawableRes resId: Int) {
        this.tvButton.setBackgroundResource(resId)
    }

    /**
     * The resource goes in the right compound slot. The zeros leave the other three slots empty.
     */
    fun updateButtonDrawable(@DrawableRes resId: Int) {
        this.tvButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0)
    }

    /**
     * Passing null removes the right drawable. init calls this even when the attribute is absent.
     */
    fun updateButtonDrawable(drawable: Drawable?) {
        this.tvButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }

    /**
     * requestLayout is needed because a changed LayoutParams field is not picked up on its own.
     */
    fun updateButtonWidth(width: Int) {
        this.tvButton.layoutParams.width = width
        this.tvButton.requestLayout()
    }

    fun updateButtonHeight(height: Int) {
        this.tvButton.layoutParams.height = height
        this.tvButton.requestLayout()
    }

    fun updateButtonPadding(start: Int, top: Int, end: Int, bottom: Int) {
        this.tvButton.setPadding(start, top, end, bottom)
    }

    fun updateTextColor(color: Int) {
        this.tvText.setTextColor(color)
    }

    /**
     * The size is taken as raw pixels with no sp scaling, so 42 means 42 px whatever the font
     * scale.
     */
    fun updateTextSize(size: Int) {
        this.tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
    }

    fun updateButtonTextSize(size: Int) {
        this.tvButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
    }

    /**
     * No requestLayout is called here, so the margin takes effect on the next layout pass. The
     * cast assumes the child's params carry margins.
     */
    fun updateTextImageMargin(margin: Int) {
        (this.tvText.layoutParams as ViewGroup.MarginLayoutParams).topMargin = margin
    }

    fun updateTextButtonMargin(margin: Int) {
        (this.tvButton.layoutParams as ViewGroup.MarginLayoutParams).topMargin = margin
    }

    /**
     * Like the margin setters, this does not request a layout by itself.
     */
    fun updateImageWidth(width: Int) {
        this.ivIcon.layoutParams.width = width
    }

    fun updateImageHeight(height: Int) {
        this.ivIcon.layoutParams.height = height
    }

    /**
     * Stored only. The click handler set in init reads the field on each click, so replacing the
     * listener later works.
     */
    fun updateOnRefreshListener(listener: OnClickListener) {
        this.onRefreshListener = listener
    }

    init {
        gravity = Gravity.CENTER
        orientation = VERTICAL

        // All attributes are read before recycle, after which the array must not be touched.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SFEmptyView)
        // Mode is read first because the layout and the margin defaults below depend on it.
        mode = typedArray.getInt(R.styleable.SFEmptyView_lib_sfd_empty_view_mode, MODE_GLOBAL)
        type = typedArray.getInt(R.styleable.SFEmptyView_lib_sfd_empty_view_type, TYPE_DATA)
        val imageDrawable = typedArray.getDrawable(R.styleable.SFEmptyView_lib_sfd_empty_view_image)
        val text = typedArray.getString(R.styleable.SFEmptyView_lib_sfd_empty_view_text)
        val showIcon = typedArray.getBoolean(R.styleable.SFEmptyView_lib_sfd_empty_view_show_image, true)
        val showText = typedArray.getBoolean(R.styleable.SFEmptyView_lib_sfd_empty_view_show_text, true)
        val showButton = typedArray.getBoolean(R.styleable.SFEmptyView_lib_sfd_empty_view_show_button, false)
        val buttonText = typedArray.getString(R.styleable.SFEmptyView_lib_sfd_empty_view_button_text)
        val buttonTextColor = typedArray.getColor(R.styleable.SFEmptyView_lib_sfd_empty_view_button_text_color, context.resources.getColor(R.color.lib_sfd_brand6))
        val buttonBg = typedArray.getDrawable(R.styleable.SFEmptyView_lib_sfd_empty_view_button_background)
        val buttonDrawable = typedArray.getDrawable(R.styleable.SFEmptyView_lib_sfd_empty_view_button_drawable)
        // A default of 0f means unset. Only values greater than zero are applied later, so the
        // layout's own sizes remain otherwise.
        val buttonWidth = typedArray.getDimension(R.styleable.SFEmptyView_lib_sfd_empty_view_button_width, 0f)
        val buttonHeight = typedArray.getDimension(R.styleable.SFEmptyView_lib_sfd_empty_view_button_height, 0f)
        val textSize = typedArray.getDimension(R.styleable.SFEmptyView_lib_sfd_empty_view_text_size, 0f)
        val textButtonSize = typedArray.getDimension(R.styleable.SFEmptyView_lib_sfd_empty_view_button_text_size, 0f)
        // Without the attribute, the text sits a small theme spacing below the image in MODE_PART
        // and a medium-large spacing in MODE_GLOBAL.
        val textImageMargin = typedArray.getDimension(R.styleable.SFEmptyView_lib_sfd_empty_view_text_image_margin, if (mode == MODE_PART) context.theme.sfd.getDimension(R.attr.lib_sfd_spacing_small) else context.theme.sfd.getDimension(R.attr.lib_sfd_spacing_mediumlarge))
        // Both modes default to the same large theme spacing.
        val textButtonMargin = typedArray.getDimension(R.styleable.SFEmptyView_lib_sfd_empty_view_text_button_margin, if (mode == MODE_PART) context.theme.sfd.getDimension(R.attr.lib_sfd_spacing_large) else context.theme.sfd.getDimension(R.attr.lib_sfd_spacing_large))
        val imageWidth = typedArray.getDimension(R.styleable.SFEmptyView_lib_sfd_empty_view_image_width, 0f)
        val imageHeight = typedArray.getDimension(R.styleable.SFEmptyView_lib_sfd_empty_view_image_height, 0f)
        val textColor = typedArray.getColor(R.styleable.SFEmptyView_lib_sfd_empty_view_text_color, context.resources.getColor(R.color.lib_sfd_gray9))
        typedArray.recycle()

        // The layout is picked once, here. Later mode changes never reinflate it.
        val root: View = if (mode == MODE_PART) {
            LayoutInflater.from(context).inflate(R.layout.lib_sfd_empty_view_small, this)
        } else {
            LayoutInflater.from(context).inflate(R.layout.lib_sfd_empty_view_big, this)
        }
        ivIcon = root.findViewById(R.id.iv_empty_view_icon)
        tvText = root.findViewById(R.id.tv_empty_view_text)
        tvButton = root.findViewById(R.id.tv_empty_view_button)

        // Defaults are applied before the overrides so that an XML image or text wins. An empty
        // text attribute keeps the default message.
        initWithTypeAndMode()

        imageDrawable?.let { updateImage(it) }
        if (!text.isNullOrEmpty()) updateText(text)
        showImage(showIcon)
        showText(showText)
        showButton(showButton)
        if (!buttonText.isNullOrEmpty()) updateButtonText(buttonText)
        updateButtonTextColor(buttonTextColor)
        updateTextColor(textColor)
        buttonBg?.let{ updateButtonBackground(it) }
        // Runs unconditionally, so a missing attribute clears any right drawable from the inflated
        // layout.
        updateButtonDrawable(buttonDrawable)
        // toInt truncates, so a 48.6px dimension becomes 48.
        if (buttonWidth > 0) updateButtonWidth(buttonWidth.toInt())
        if (buttonHeight > 0) updateButtonHeight(buttonHeight.toInt())
        if (textSize > 0) updateTextSize(textSize.toInt())
        if (textButtonSize > 0) updateButtonTextSize(textButtonSize.toInt())
        // The margins are always applied because their defaults come from the theme and are not
        // zero.
        updateTextImageMargin(textImageMargin.toInt())
        updateTextButtonMargin(textButtonMargin.toInt())
        if (imageWidth > 0) updateImageWidth(imageWidth.toInt())
        if (imageHeight > 0) updateImageHeight(imageHeight.toInt())

        // The click goes through the field rather than straight to the listener, so the listener
        // can be set after construction.
        tvButton.setOnClickListener {
            onRefreshListener?.onClick(it)
        }
    }
}
