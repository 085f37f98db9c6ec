/*
 * Wraps an AppCompatRadioButton, inflated from view_clm_radio_button, inside a FrameLayout and
 * styles it from a Style found by key in the injected CLMStyleContainer. The XML attributes for
 * style, layout direction and text are read once in init and passed on to the inner button. The
 * public methods delegate checking, text and alignment to that button. The inner button is public
 * so that CLMRadioGroup can move it out of this wrapper.
 */
package com.talronor.clm.mobileapp.core.util.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatRadioButton
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.talronor.clm.mobileapp.core.util.components.styles.CLMBaseStyle
import com.talronor.clm.mobileapp.core.util.components.styles.CLMStyleContainer
import com.github.salomonbrys.kodein.instance

class CLMRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val radioButton: AppCompatRadioButton
    private val resourcesResolver: CLMResourcesResolver = context.injector().instance()
    private val styleContainer: CLMStyleContainer<Style> = context.injector().instance()

    init {
        LinearLayout.inflate(context, R.layout.view_clm_radio_button, this)
        radioButton = findViewById(R.id.clmRadioButton)

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CLMRadioButton,
            0, 0
        ).apply {
            // Each attribute is applied only when present, so otherwise the inner button keeps its
            // defaults from the layout.
            if (hasValue(R.styleable.CLMRadioButton_clmRadioButtonStyle)) {
                val styleKey = getResourceId(
                    R.styleable.CLMRadioButton_clmRadioButtonStyle,
                    R.string.styles_radioButton_primary
                )
                val style = styleContainer.fromKey(styleKey)
                setStyle(style)
            }
            if (hasValue(R.styleable.CLMRadioButton_android_layoutDirection)){
                val direction = getInt(R.styleable.CLMRadioButton_android_layoutDirection,1)
                radioButton.layoutDirection = direction
            }
            if (hasValue(R.styleable.CLMRadioButton_android_text)) {
                val text = getString(R.styleable.CLMRadioButton_android_text)
                setText(text!!)
            }

            recycle()
        }
    }

    fun setRadioButtonTextAligment(aligment: Int = View.TEXT_ALIGNMENT_VIEW_END){
        radioButton.textAlignment = aligment
    }

    fun setStyle(styleKey: Int) {
        val style = styleContainer.fromKey(styleKey)
        setStyle(style)
    }

    /**
     * Sets the text color, the font and a check-state tint on the inner button, resolving every
     * color from its key at call time.
     */
    fun setStyle(clmStyle: Style) {
        radioButton.setTextColor(resourcesResolver.resolveColor(clmStyle.fontColor))

        // ColorStateList uses the first state set that matches, and the colors array is paired
        // with it by index. The unchecked entry (negated state_checked) gets the first color and
        // the checked entry gets the second.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        )

        val colors = intArrayOf(
            resourcesResolver.resolveColor(clmStyle.checkColorEnable),
            resourcesResolver.resolveColor(clmStyle.checkColorDisable)
        )
        resourcesResolver.setCLMFontOnText(clmStyle.font, radioButton)

        radioButton.buttonTintList = ColorStateList(states, colors)
        invalidate()
    }

    fun setText(text: String) {
        radioButton.text = text
    }

    /**
     * This works on the inner button, so it still applies after CLMRadioGroup has moved that
     * button into the group.
     */
    fun check() {
        radioButton.isChecked = true
    }

    fun uncheck() {
        radioButton.isChecked = false
    }

    fun isChecked(): Boolean = radioButton.isChecked

    class Style(key: Int, val font: Int, val fontColor: Int, val checkColorDisable: Int, val checkColorEnable: Int) :
        CLMBaseStyle(key)

}
