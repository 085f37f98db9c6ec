/*
 * Combines a SwitchCompat and a CLMLabel from an inflated layout into one control. Checked state,
 * listeners, text, links and gravity are each forwarded to the matching child. Styles are looked
 * up by resource key in injected containers. The switch style drives only the thumb and track
 * colors, which are applied differently per platform range; the ranges do not overlap, so exactly
 * one branch runs. The label is styled separately, and accepting a dialog turns the switch on.
 */
package com.talronor.clm.mobileapp.core.util.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.presentation.dialog.CLMDialog
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.talronor.clm.mobileapp.core.util.components.styles.CLMBaseStyle
import com.talronor.clm.mobileapp.core.util.components.styles.CLMStyleContainer
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import kotlin.Triple

class CLMSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), CLMDialog.Listener {

    private val resourcesResolver: CLMResourcesResolver = context.injector().instance()
    private val styleContainer = context.injector().instance<CLMStyleContainer<CLMSwitch.Style>>()
    private val labelStyleContainer = context.injector().instance<CLMStyleContainer<CLMLabel.Style>>()

    /**
     * Both are assigned in init right after inflation, so they are usable once the constructor has
     * finished.
     */
    val clmSwitchs: SwitchCompat
    val clmSwitchsText: CLMLabel

    init {
        inflate(context, R.layout.view_clm_switch, this)
        clmSwitchs = findViewById(R.id.clmSwitch)
        clmSwitchsText = findViewById(R.id.clmSwitchText)

        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.CLMSwitch, 0, 0)
        // Each attribute is applied only when present. When an attribute is absent, the fallback
        // ids passed to getResourceId never style the control.
        if (typedArray.hasValue(R.styleable.CLMSwitch_clmSwitchStyle)) {
            setStyle(styleContainer.fromKey(typedArray.getResourceId(R.styleable.CLMSwitch_clmSwitchStyle, R.string.styles_switch_light)))
        }
        if (typedArray.hasValue(R.styleable.CLMSwitch_clmLabelStyle)) {
            setLabelStyle(labelStyleContainer.fromKey(typedArray.getResourceId(R.styleable.CLMSwitch_clmLabelStyle, R.string.styles_label_body2_onSurface_variant)))
        }
        if (typedArray.hasValue(R.styleable.CLMSwitch_android_text)) {
            setText(typedArray.getString(R.styleable.CLMSwitch_android_text))
        }
        // The link text attribute is rendered on the label as a link rather than set as plain
        // text.
        if (typedArray.hasValue(R.styleable.CLMSwitch_linkText)) clmSwitchsText.renderLink(typedArray.getString(R.styleable.CLMSwitch_linkText)!!)
        if (typedArray.hasValue(R.styleable.CLMSwitch_android_drawableStart)) {
            // Relative bounds put the drawable at the start edge, which flips under right-to-left
            // layout.
            clmSwitchsText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                typedArray.getDrawable(R.styleable.CLMSwitch_android_drawableStart),
                null,
                null,
                null
            )
        }
        typedArray.recycle()
    }

    fun setText(text: String?) {
        clmSwitchsText.text = text
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        clmSwitchs.setOnCheckedChangeListener(listener)
    }

    /**
     * Clicks are routed to the label only. Taps on the switch itself toggle it without reaching
     * this listener; setOnClickListenerOnSwitch covers those.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        clmSwitchsText.setOnClickListener(listener)
    }

    fun setOnClickListenerOnSwitch(listener: OnClickListener) {
        clmSwitchs.setOnClickListener(listener)
    }

    /**
     * There are three ways to read the state. The JvmName renames keep the property's accessors
     * from clashing on the JVM with isChecked() and setChecked().
     */
    fun isChecked() = clmSwitchs.isChecked

    var isChecked: Boolean
        @JvmName("isCheckedValue") get() = clmSwitchs.isChecked
        @JvmName("setCheckedValue") set(value) { clmSwitchs.isChecked = value }

    fun setChecked(isChecked: Boolean) {
        clmSwitchs.isChecked = isChecked
    }

    /**
     * Only the label's text gravity changes; the layout's own child gravity is left as it is.
     */
    override fun setGravity(gravity: Int) {
        clmSwitchsText.gravity = gravity
    }

    fun renderLinks(vararg links: Triple<String, OnClickListener, Int>) {
        // The vararg is spread straight through to the label's renderLinks.
        clmSwitchsText.renderLinks(*links)
    }

    /**
     * Colors are resolved once up front. Each state map below picks the first entry that matches
     * the view's current state.
     */
    private fun setThumbColor(clmStyle: CLMSwitch.Style) {

        val uncheckedTrackTintColor = resourcesResolver.resolveColor(clmStyle.uncheckedTrackColor)
        val checkedTrackTintColor = resourcesResolver.resolveColor(clmStyle.checkedTrackColor)

        val checkedThumbColor = resourcesResolver.resolveColor(clmStyle.checkedThumbColor)
        val uncheckedThumbColor = resourcesResolver.resolveColor(clmStyle.uncheckedThumbColor)

        // Below platform 6.0/23 - colors are set for Thumb object manually.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23, the thumb drawable is replaced by plain color drawables and the track
            // is left untinted. Checked is listed before disabled, so a disabled but checked
            // switch still shows the checked color.
            val sld = StateListDrawable()
            sld.addState(intArrayOf(android.R.attr.state_checked), ColorDrawable(checkedThumbColor))
            sld.addState(intArrayOf(-android.R.attr.state_enabled), ColorDrawable(uncheckedThumbColor))
            sld.addState(IntArray(0), ColorDrawable(uncheckedThumbColor))
            clmSwitchs.thumbDrawable = sld
        }
        // in platform 6.0/23 - colors are set for Thumb and Track object through TintList.
        if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // On API 23, the disabled entry is listed first, so a disabled switch shows the
            // unchecked colors even when checked. For example, an enabled, checked switch falls to
            // the second entry and gets checkedThumbColor.
            val colors = arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_checked),
                IntArray(0)
            )
            val colorsForThumb = intArrayOf(uncheckedThumbColor, checkedThumbColor, uncheckedThumbColor)
            val colorsForTrackLine = intArrayOf(uncheckedTrackTintColor, checkedTrackTintColor, uncheckedTrackTintColor)
            val thumbCol = ColorStateList(colors, colorsForThumb)
            clmSwitchs.thumbDrawable.setTintList(thumbCol)
            val trackCol = ColorStateList(colors, colorsForTrackLine)
            clmSwitchs.trackDrawable.setTintList(trackCol)
        }
        // in platform 7.0/24 and 7.1/25 - colors are set for Thumb and Track object through TintList, with MULTIPLY tint mode.
        if (24 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < 26) {
            // On API 24 and 25, disabled has no entry of its own: checked picks the checked
            // colors, and every other state, disabled included, gets the unchecked ones. MULTIPLY
            // blends each color with the drawable's own pixels rather than replacing them.
            val colors = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                IntArray(0)
            )
            val colorsForThumb = intArrayOf(checkedThumbColor, uncheckedThumbColor)
            val colorsTrack = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                IntArray(0)
            )
            val colorsForTrackLine = intArrayOf(checkedTrackTintColor, uncheckedTrackTintColor)
            val trackCol = ColorStateList(colorsTrack, colorsForTrackLine)
            clmSwitchs.thumbTintList = ColorStateList(colors, colorsForThumb)
            clmSwitchs.trackTintList = trackCol
            clmSwitchs.trackTintMode = PorterDuff.Mode.MULTIPLY
            clmSwitchs.thumbTintMode = PorterDuff.Mode.MULTIPLY
        }
        // from platform 8.0/26 - colors are set for Track object via TintList, with MULTIPLY tint mode for Track and Thumb.
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            // From API 26, only the track gets a tint list. Unchecked is listed first and the
            // empty set catches checked. The thumb gets only its tint mode here.
            val colorsTrack = arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                IntArray(0)
            )
            val colorsForTrackLine = intArrayOf(uncheckedTrackTintColor, checkedTrackTintColor)
            val trackCol =
                ColorStateList(colorsTrack, colorsForTrackLine)
            DrawableCompat.setTintList(
                DrawableCompat.wrap(clmSwitchs.trackDrawable),
                trackCol
            )
            clmSwitchs.trackTintMode = PorterDuff.Mode.MULTIPLY
            clmSwitchs.thumbTintMode = PorterDuff.Mode.MULTIPLY
        }
    }

    /**
     * The int is a style key, the same kind of resource id the XML attribute supplies.
     */
    fun setStyle(style: Int) {
        setStyle(styleContainer.fromKey(style))
    }

    fun setLabelStyle(style: CLMLabel.Style) {
        clmSwitchsText.setStyle(style)
    }

    /**
     * Only the colors are applied; this method never reads the style's font or fontColor.
     */
    fun setStyle(style: Style) {
        setThumbColor(style)
    }

    class Style(
        key: Int,
        val font: Int,
        val fontColor: Int,
        val checkedThumbColor: Int,
        val uncheckedThumbColor: Int,
        val checkedTrackColor: Int,
        val uncheckedTrackColor: Int
    ) : CLMBaseStyle(key)

    override fun onDialogAccepted() {
        /**
         * Setting isChecked in code also fires any listener registered through
         * setOnCheckedChangeListener.
         */
        clmSwitchs.isChecked = true
    }
}
