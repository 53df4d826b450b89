/*
 * Paints a custom number keyboard over the base KeyboardView rendering: after the base class
 * draws, onDraw walks each key of the current keyboard and repaints it with a background drawable
 * and then either a tinted, centred icon or a centred label, with the style chosen by the key's
 * first code. All colours, drawables and sizes come from a Config built from theme defaults, which
 * init then overrides with any XML attributes that are set. Assigning a new config triggers a
 * redraw. Label size also depends on currentKeyboardType, label length and whether the label is
 * all Chinese characters. When the view is detached, the linked SFNumberKeyboard gets onDestroy.
 */
package com.evrario.lib.sfdesign.numberkeyboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.evrario.lib.common.wrapper.dp2px
import com.evrario.lib.common.wrapper.getDimensionPixelSize
import com.evrario.lib.common.wrapper.getColor
import com.evrario.lib.common.wrapper.sf
import com.evrario.lib.sfdesign.numberkeyboard.system.Keyboard
import com.evrario.lib.sfdesign.numberkeyboard.system.KeyboardView
import com.evrario.lib.sfdesign.styles.getDimensionPixelSize
import com.evrario.lib.sfdesign.styles.getColor
import com.evrario.lib.sfdesign.styles.sfd

class SFNumberKeyboardView : KeyboardView {

    companion object{
        const val iconRatio = 0.5f
    }


    /**
     * Used with matches, so the whole label must be characters in U+4E00..U+9FA5; a mixed label
     * such as one Chinese character followed by a Latin letter does not match.
     */
    private val chineseRegex: Regex = "[\\u4e00-\\u9fa5]+".toRegex()
    /**
     * Every constructor calls init, which assigns this before anything reads config.
     */
    private lateinit var configValue: Config
    /**
     * One Paint is shared by all labels; alignment and anti-aliasing are set once in init, while
     * size, colour and typeface are reset for every label.
     */
    private val paint:Paint by lazy {
        Paint()
    }
    /**
     * Compared in drawKey with TYPE_PLATE, TYPE_PROVINCE and 4097 to 4099 to pick a text size; any
     * other value falls through to the Config sizes.
     */
    var currentKeyboardType: Int = 769
    /**
     * Only used here to call onDestroy when the view leaves the window.
     */
    var sfNumberKeyboard: SFNumberKeyboard? = null

    var config: Config
        get() = configValue
        set(value) {
            configValue = value
            // Changing fields of the existing Config in place does not redraw; only assigning a
            // new Config here does.
            invalidate()
        }

    /**
     * Theme size with a dimen fallback, used for non-Chinese plate labels and for keyboard types
     * 4097 to 4099; the small size is used for Chinese plate labels and the province keyboard.
     */
    var keyTextSizeMedium = context.theme.sfd.getDimensionPixelSize(R.attr.lib_sfd_font_size_display_medium, context.sf.getDimensionPixelSize(R.dimen.lib_sfd_dp20))
    var keyTextSizeSmall = context.theme.sfd.getDimensionPixelSize(R.attr.lib_sfd_font_size_title_small, context.sf.getDimensionPixelSize(R.dimen.lib_sfd_dp14))

    constructor(context: Context,attrs:AttributeSet?) : super(context,attrs){
        init(context,attrs)
    }

    constructor(context: Context,attrs:AttributeSet?,defStyleAttr:Int):super(context,attrs,defStyleAttr){
        init(context,attrs)
    }

    constructor(context: Context,attrs:AttributeSet?,defStyleAttr:Int,defStyleRes:Int): super(context, attrs, defStyleAttr, defStyleRes){
        init(context,attrs)
    }

    private fun init(context: Context,attr: AttributeSet?){
        // Must come before the loop, because each branch reads the current config value as its
        // fallback default.
        configValue = Config(context)
        val typedArray = context.obtainStyledAttributes(attr,R.styleable.SFNumberKeyboardView)
        // indexCount covers only the attributes actually set in XML, so any attribute left out
        // keeps the Config default.
        for (i in 0 until typedArray.indexCount){
            val item = typedArray.getIndex(i)
            @Suppress("CascadeIf")
            if (item == R.styleable.SFNumberKeyboardView_lib_sfd_numberkeyboard_delete_drawable){
                config.deleteDrawable = typedArray.getDrawable(item)
            }else if (item == R.styleable.SFNumberKeyboardView_android_labelTextSize){
                config.labelTextSize = typedArray.getDimensionPixelSize(item,config.labelTextSize)
            }else if (item == R.styleable.SFNumberKeyboardView_android_keyTextSize){
                config.keyTextSize = typedArray.getDimensionPixelSize(item,config.keyTextSize)
            }else if (item == R.styleable.SFNumberKeyboardView_android_keyTextColor){
                config.keyTextColor = typedArray.getColor(item,config.keyTextColor)
            }else if(item == R.styleable.SFNumberKeyboardView_lib_sfd_numberkeyboard_key_icon_color) {
                config.keyIconColor = typedArray.getColor(item, config.keyIconColor)
            }else if(item == R.styleable.SFNumberKeyboardView_lib_sfd_numberkeyboard_key_special_text_color) {
                config.keySpecialTextColor = typedArray.getColor(item, config.keySpecialTextColor)
            }
            else if (item == R.styleable.SFNumberKeyboardView_lib_sfd_numberkeyboard_key_done_text_color){
                config.keyDoneTextColor = typedArray.getColor(item,config.keyDoneTextColor)
            }else if (item == R.styleable.SFNumberKeyboardView_lib_sfd_numberkeyboard_key_none_text_color){
                config.keyNoneTextColor = typedArray.getColor(item,config.keyNoneTextColor)
            }else if (item == R.styleable.SFNumberKeyboardView_android_keyBackground){
                config.keyBackground = typedArray.getDrawable(item)
            }else if (item == R.styleable.SFNumberKeyboardView_lib_sfd_numberkeyboard_special_key_background){
                config.specialKeyBackground = typedArray.getDrawable(item)
            }else if (item == R.styleable.SFNumberKeyboardView_lib_sfd_numberkeyboard_done_key_background){
                config.doneKeyBackground = typedArray.getDrawable(item)
            }else if (item == R.styleable.SFNumberKeyboardView_lib_sfd_numberkeyboard_none_key_background){
                config.noneKeyBackground = typedArray.getDrawable(item)
            }else if(item == R.styleable.SFNumberKeyboardView_lib_sfd_numberkeyboard_key_done_text_size){
                config.keyDoneTextSize = typedArray.getDimensionPixelSize(item,config.keyDoneTextSize)
            }else if(item== R.styleable.SFNumberKeyboardView_lib_sfd_numberkeyboard_key_done_text){
                // If getString returns null, drawDoneKey keeps whatever label the key already has.
                config.keyDoneText = typedArray.getString(item)
            }
        }
        typedArray.recycle()
        paint.textAlign = Paint.Align.CENTER
        paint.isAntiAlias = true
    }

    var isAllCaps: Boolean = false

    var isCap: Boolean = false

    override fun onDraw(canvas: Canvas) {
        // The base draw runs first so the custom backgrounds and labels are painted on top of it.
        super.onDraw(canvas)
        val keyboard = getKeyboard()
        // When no keyboard is set, the keys are null and nothing beyond the base drawing is
        // painted.
        drawKeyboard(canvas,keyboard?.getKeys())
    }

    private fun drawKeyboard(canvas: Canvas, keys: List<Keyboard.Key>?){
        keys?.forEach{
            drawKey(canvas,it)
        }
    }

    /**
     * Each key needs at least one code. For example, -5 draws the delete icon, -350 falls in
     * -399..-300 and gets the special style, 0 gets the none style, and any positive code gets the
     * plain style.
     */
    private fun drawKey(canvas: Canvas, key: Keyboard.Key){
        // special key codes are drawn with the special background and text color
        when(key.codes[0]){
            -2 -> drawKey(canvas, key, config.specialKeyBackground, config.keySpecialTextColor)
            -3 -> drawCancelKey(canvas,key)
            -4 -> drawDoneKey(canvas,key)
            -5 -> drawDeleteKey(canvas,key)
            -6 -> drawAltKey(canvas,key)
            0 -> drawNoneKey(canvas,key)
            -101 -> drawKey(canvas, key, config.specialKeyBackground, config.keySpecialTextColor)
            -102 -> drawKey(canvas, key, config.specialKeyBackground, config.keySpecialTextColor)
            -103 -> drawKey(canvas, key, config.specialKeyBackground, config.keySpecialTextColor)
            in -399 until -299 -> drawKey(canvas, key, config.specialKeyBackground, config.keySpecialTextColor)
            else -> drawKey(canvas,key,config.keyBackground,config.keyTextColor)
        }
    }

    private fun drawCancelKey(canvas: Canvas,key: Keyboard.Key){
        // If cancelDrawable is null, no icon is drawn and the key's label is drawn instead.
        drawKey(canvas,key,config.specialKeyBackground,config.keySpecialTextColor, config.cancelDrawable)
    }

    private fun drawDoneKey(canvas: Canvas,key: Keyboard.Key){
        // This overwrites the key's label on every draw, so the configured done text replaces the
        // label from the layout.
        config.keyDoneText?.let {
            key.label = it
        }
        // Passing a null icon makes the done key always draw a label, even if the key itself has
        // an icon.
        drawKey(canvas, key, config.doneKeyBackground, config.keyDoneTextColor, iconDrawable = null, isDone = true)
    }

    private fun drawNoneKey(canvas: Canvas,key: Keyboard.Key){
        drawKey(canvas,key,config.noneKeyBackground,config.keyNoneTextColor)
    }

    private fun drawAltKey(canvas: Canvas, key: Keyboard.Key) {
        drawKey(canvas, key, config.specialKeyBackground, config.keySpecialTextColor)
    }

    private fun drawDeleteKey(canvas: Canvas,key: Keyboard.Key){
        // getFraction with base 1 returns the raw fraction. For example, a 240 px keyboard height
        // and a fraction of 0.5 give 120 px, so a 130 px delete key gets the plain background and
        // a shorter one gets the special background.
        val specialKeyHeight = context.sf.getDimensionPixelSize(R.dimen.lib_sfd_numberkeyboard_height) * context.resources.getFraction(R.fraction.lib_sfd_numberkeyboard_percent_height2, 1, 1)
        drawKey(canvas,key,if (key.height >= specialKeyHeight)config.keyBackground else config.specialKeyBackground,config.keySpecialTextColor,config.deleteDrawable)
    }


    /**
     * iconDrawable defaults to the key's own icon; when it ends up null, the label is drawn
     * instead.
     */
    private fun drawKey(canvas: Canvas, key: Keyboard.Key, keyBackground: Drawable?, textColor: Int, iconDrawable: Drawable? = key.icon, isDone: Boolean = false){
        val keyBackground1 = keyBackground?.apply {
            // Keys with code 0 keep the drawable's current state, so they show no pressed-state
            // change.
            if (key.codes[0] != 0){
                this.state = key.currentDrawableState
            }
            // Key coordinates are relative to the keyboard, so the view padding is added. The
            // background drawables are shared Config objects, so bounds and state are reset before
            // each key is drawn.
            setBounds(key.x + paddingLeft, key.y + paddingTop, key.x + paddingLeft + key.width, key.y + paddingTop + key.height)
        }
        keyBackground1?.draw(canvas)

        val keyIcon = iconDrawable?.let { icon ->
            val wrappedIcon = DrawableCompat.wrap(icon)
            // An icon colour of 0 means the icon is left untinted.
            config.keyIconColor.takeIf {
                it != 0
            }?.let {
                if (Build.VERSION.SDK_INT >= 21) {
                    wrappedIcon.setTint(it)
                } else {
                    DrawableCompat.setTint(DrawableCompat.wrap(wrappedIcon), it)
                }
            }

            // The tinted wrapper is stored back on the key, and it is the drawable that gets the
            // bounds and is drawn.
            key.icon = wrappedIcon
            // 设置icon的大小
            val iconWidth = context.sf.dp2px(36f)
            // The icon is a fixed 36 dp square centred in the key. For example, a 120 px wide key
            // and a 108 px icon give left = x + paddingLeft + 6.
            val iconHeight = context.sf.dp2px(36f)
            val left = (key.x + paddingLeft + (key.width - iconWidth) / 2f).toInt()
            val top = (key.y + paddingTop + (key.height - iconHeight) / 2f).toInt()
            val right = left + iconWidth
            val bottom = top + iconHeight
            key.icon?.setBounds(left, top, right, bottom)
            key.icon
        }

        // The label is drawn only when there is no icon; a key with neither an icon nor a label
        // returns without drawing text.
        keyIcon?.draw(canvas) ?: run {
            val labelString = key.label?:return

            with(paint){
                // The done key always uses keyDoneTextSize. Otherwise both branches match except
                // for the fallback: multi-character labels on single-code keys use labelTextSize,
                // and everything else uses keyTextSize. On the plate keyboard, a Chinese label
                // gets the small size and a letter gets the medium size.
                textSize = if (isDone) {
                    config.keyDoneTextSize.toFloat()
                }
                else if (labelString.length > 1 && key.codes.size < 2) {
                    when (currentKeyboardType) {
                        SFNumberKeyboard.TYPE_PLATE -> if (labelString.toString().matches(chineseRegex)) keyTextSizeSmall.toFloat() else keyTextSizeMedium.toFloat()
                        SFNumberKeyboard.TYPE_PROVINCE -> keyTextSizeSmall.toFloat()
                        4097,
                        4098,
                        4099 -> keyTextSizeMedium.toFloat()
                        else -> config.labelTextSize.toFloat()
                    }
                }
                else {
                    when (currentKeyboardType) {
                        SFNumberKeyboard.TYPE_PLATE -> if (labelString.toString().matches(chineseRegex)) keyTextSizeSmall.toFloat() else keyTextSizeMedium.toFloat()
                        SFNumberKeyboard.TYPE_PROVINCE -> keyTextSizeSmall.toFloat()
                        4097,
                        4098,
                        4099 -> keyTextSizeMedium.toFloat()
                        else -> config.keyTextSize.toFloat()
                    }
                }
                color = textColor

                // The font is looked up on every label draw. The typed array is recycled in both
                // branches before getFont runs, and the bundled font is used when the theme does
                // not set the attribute.
                val ta = context.theme.obtainStyledAttributes(R.style.SFDStyles, R.styleable.SFDStylesDeclare)
                val customFont = if (ta.hasValue(R.styleable.SFDStylesDeclare_lib_sfd_font_family_alibaba)) {
                    val id = ta.getResourceId(R.styleable.SFDStylesDeclare_lib_sfd_font_family_alibaba, -1)
                    ta.recycle()
                    ResourcesCompat.getFont(context, id)
                } else {
                    ta.recycle()
                    ResourcesCompat.getFont(context, R.font.lib_sfd_font_alibaba2)
                }
                // Labels made entirely of Chinese characters use the default bold face, and all
                // other labels use the custom font.
                typeface = if ( labelString.toString().matches(chineseRegex)) {
                    // 粗体
                    Typeface.DEFAULT_BOLD
                } else {
                    customFont
                }
                // x is the key's centre because textAlign is CENTER. The baseline is the vertical
                // centre plus (textSize - descent) / 2; for example, y 0, height 100, textSize 40
                // and descent 10 give a baseline of 50 + 15 = 65.
                canvas.drawText(labelString.toString(),key.x + paddingLeft + key.width / 2f,key.y + paddingTop + key.height / 2f + (textSize - descent()) / 2f,this)
            }

        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This ties the lifetime of the linked keyboard controller to the view's attachment to the
        // window.
        sfNumberKeyboard?.onDestroy()
    }

    /**
     * The defaults come from theme attributes, with library resources as fallbacks. labelTextSize,
     * keyIconColor and keySpecialTextColor copy keyTextSize and keyTextColor only at construction,
     * so later changes to those two fields do not carry over to them.
     */
    open class Config(context: Context){
        //default value
        var deleteDrawable: Drawable? = ContextCompat.getDrawable(context,R.drawable.lib_sfd_numberkeyboard_delete)
        var cancelDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.lib_sfd_numberkeyboard_collapse)
        var keyTextSize = context.theme.sfd.getDimensionPixelSize(R.attr.lib_sfd_font_size_display_huge, context.sf.getDimensionPixelSize(R.dimen.lib_sfd_dp28))
        var labelTextSize = keyTextSize
        var keyTextColor = context.theme.sfd.getColor(R.attr.lib_sfd_color_text_primary, context.sf.getColor(R.color.lib_sfd_gray9))
        var keyIconColor = keyTextColor
        var keySpecialTextColor = keyTextColor
        var keyDoneTextColor = context.theme.sfd.getColor(R.attr.lib_color_text_antiprimary, context.sf.getColor(R.color.lib_sfd_white1))
        var keyNoneTextColor = ContextCompat.getColor(context,R.color.lib_sfd_numberkeyboard_key_none_text_color)
        var keyBackground: Drawable?  = ContextCompat.getDrawable(context,R.drawable.lib_sfd_numberkeyboard_key_bg)
        var specialKeyBackground: Drawable? = ContextCompat.getDrawable(context,R.drawable.lib_sfd_numberkeyboard_special_key_bg)
        var doneKeyBackground: Drawable? = ContextCompat.getDrawable(context,R.drawable.lib_sfd_numberkeyboard_done_key_bg)
        var noneKeyBackground: Drawable? = ContextCompat.getDrawable(context,R.drawable.lib_sfd_numberkeyboard_none_key_bg)
        var keyDoneTextSize = context.theme.sfd.getDimensionPixelSize(R.attr.lib_sfd_font_size_title_medium, context.sf.getDimensionPixelSize(R.dimen.lib_sfd_dp16))
        /**
         * Applied by drawDoneKey on every draw; setting it to null leaves the done key's own label
         * in place.
         */
        var keyDoneText: CharSequence? = context.getString(R.string.lib_sfd_numberkeyboard_key_done_text)
    }
}
