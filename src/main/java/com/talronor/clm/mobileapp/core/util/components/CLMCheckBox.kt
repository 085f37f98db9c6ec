/*
 * Wraps a platform CheckBox, inflated from a layout inside a FrameLayout, and styles it from a
 * style key given in XML. The resources resolver and the style container come from the Kodein
 * injector when the view is built, so both must be bound for this context before inflation. Init
 * finds and renumbers the inner checkbox, then styles it only if clmCheckBoxStyle is set. Callers
 * reach the inner widget through the public checkbox field.
 */
package com.talronor.clm.mobileapp.core.util.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.FrameLayout

import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.talronor.clm.mobileapp.core.util.components.styles.CLMBaseStyle
import com.talronor.clm.mobileapp.core.util.components.styles.CLMStyleContainer
import com.github.salomonbrys.kodein.instance

class CLMCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    private val resourcesResolver: CLMResourcesResolver = injector(context).instance<CLMResourcesResolver>()
    private val styleContainer: CLMStyleContainer<CheckBoxStyle> = injector(context).instance<CLMStyleContainer<CheckBoxStyle>>()

    class CheckBoxStyle(
        key: Int,
        val font: Int,
        val fontColor: Int,
        val checkColorDisable:Int,
        val checkColorEnable:Int
    ) : CLMBaseStyle(key)

    val checkbox : CheckBox

    init {
        inflate(context, R.layout.view_clm_check_box, this)

        checkbox = findViewById(R.id.clmCheckBox)
        // The View constructor has already read android:id from attrs, so id here is the frame's
        // id, or View.NO_ID (-1) when none is set, which leaves the layout's id minus one.
        checkbox.id = id + findViewById<CheckBox>(R.id.clmCheckBox).id

        val attributes = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.CLMCheckBox,
                0, 0)

        if(attributes.hasValue(R.styleable.CLMCheckBox_clmCheckBoxStyle))
        setStyle(styleContainer.fromKey(attributes.getResourceId(
            R.styleable.CLMCheckBox_clmCheckBoxStyle,
            R.string.styles_checkBox_primary)
        ))

        attributes.recycle()
    }

    fun setCheckboxTextAligment(aligment : Int = TEXT_ALIGNMENT_VIEW_END) {
        checkbox.textAlignment = aligment
    }

    private fun setStyle(clmStyle: CheckBoxStyle) {
        checkbox.setTextColor(resourcesResolver.resolveColor(clmStyle.fontColor))
        // Entries are matched in order: the first row matches any unchecked state and takes
        // checkColorEnable, and the second matches checked and takes checkColorDisable.
        val colorStateList = ColorStateList(arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked)), intArrayOf(resourcesResolver.resolveColor(clmStyle.checkColorEnable), resourcesResolver.resolveColor(clmStyle.checkColorDisable)))
        resourcesResolver.setCLMFontOnText(clmStyle.font, checkbox)
        checkbox.buttonTintList = colorStateList
        invalidate()
    }
}
