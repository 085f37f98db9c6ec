/*
 * Extends the AppCompat spinner with an optional injected style, a reshaped padding, unwrapping of
 * selected data items to their codes, and open and close callbacks. The constructor reads the
 * clmSpinnerStyle attribute, looks the style up in the injected container, and applies its tint
 * and background. It then reshapes the padding. A click sets openInitiated and fires the opened
 * callback. The next time the window regains focus while that flag is set, the flag is cleared and
 * the closed callback fires, so each click yields at most one closed call.
 */
package com.talronor.clm.mobileapp.core.util.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.view.ViewCompat
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.talronor.clm.mobileapp.core.util.components.styles.CLMBaseStyle
import com.talronor.clm.mobileapp.core.util.components.styles.CLMStyleContainer
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

class CLMSpinner @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatSpinner(context, attrs, defStyleAttr) {

    /**
     * Both collaborators come from the context's injector and are declared above init, so they are
     * already set when init applies the style.
     */
    private val resourcesResolver = context.injector().instance<CLMResourcesResolver>()
    private val styleContainer = context.injector().instance<CLMStyleContainer<Style>>()

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.CLMSpinner, 0, 0)

        if (typedArray.hasValue(R.styleable.CLMSpinner_clmSpinnerStyle)) {
            // The attribute's resource id doubles as the lookup key in the style container.
            setStyle(styleContainer.fromKey(typedArray.getResourceId(R.styleable.CLMSpinner_clmSpinnerStyle, 0)))
        }
        typedArray.recycle()

        // Runs after the style is applied, so it reshapes whatever padding the new background left
        // on the view.
        updatePadding()
    }

    /**
     * These initializers run after the init block, so anything assigned to these fields during
     * init would be reset to null or false here.
     */
    private var _onSpinnerOpenedListener: (() -> Unit)? = null
    private var _onSpinnerClosedListener: (() -> Unit)? = null
    private var openInitiated = false

    fun getOnSpinnerOpenedListener(): (() -> Unit)? = _onSpinnerOpenedListener

    fun getOnSpinnerClosedListener(): (() -> Unit)? = _onSpinnerClosedListener

    private fun setStyle(clmStyle: CLMSpinner.Style) {
        // A zero backgroundRes skips everything: neither the tint nor the background is applied.
        if (clmStyle.backgroundRes != 0) {
            // Entries are matched in order and the first match wins: pressed or checked gets the
            // accent color, otherwise the default underline color.
            val colorStateList = ColorStateList(
                    arrayOf(
                            intArrayOf(android.R.attr.state_pressed),
                            intArrayOf(-android.R.attr.state_checked),
                            intArrayOf(android.R.attr.state_checked)
                    ),
                    intArrayOf(
                            resourcesResolver.resolveColor(clmStyle.accentColor),
                            resourcesResolver.resolveColor(clmStyle.defaultUnderlineColor),
                            resourcesResolver.resolveColor(clmStyle.accentColor)
                    )
            )
            ViewCompat.setBackgroundTintList(this, colorStateList)
            setBackgroundResource(clmStyle.backgroundRes)
        }
    }

    private fun updatePadding() {
        // Top padding becomes 0 and bottom padding doubles. For example, left 12, top 8, right 12,
        // bottom 6 becomes 12, 0, 12, 12.
        super.setPadding(paddingLeft, 0, paddingRight, paddingBottom * 2)
    }

    // Data items are unwrapped to their codes
    override fun getSelectedItem(): Any {
        // Anything that is not one of the four listed types, plain strings included, is returned
        // unchanged.
        val selectedItemData = super.getSelectedItem()
        return when(selectedItemData) {
            is Dictionary -> selectedItemData.code
            is ClmCoreDataContract.PrefixPhoneData -> selectedItemData.code
            is ClmCoreDataContract.CurrencyData -> selectedItemData.code
            is ClmCoreDataContract.KeyValueData -> selectedItemData.code
            else -> selectedItemData
        }
    }

    /**
     * Returns the raw Dictionary, bypassing the code unwrapping in getSelectedItem. The result is
     * null when the selection is another type or there is none.
     */
    fun getSelectedItemDictionary() : Dictionary? {
        return super.getSelectedItem() as? Dictionary
    }

    fun setOnSpinnerOpenedListener(onSpinnerOpenedListener: () -> Unit) {
        _onSpinnerOpenedListener = onSpinnerOpenedListener
    }

    fun setOnSpinnerClosedListener(onSpinnerClosedListener: () -> Unit) {
        _onSpinnerClosedListener = onSpinnerClosedListener
    }

    override fun performClick(): Boolean {
        // The flag marks that a popup was requested, so a later focus gain counts as a close only
        // after a click.
        openInitiated = true
        _onSpinnerOpenedListener?.invoke()
        return super.performClick()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        // Focus returning while the flag is set is taken as the popup closing. Clearing the flag
        // first keeps later focus gains from firing the callback again.
        if (openInitiated && hasWindowFocus) {
            openInitiated = false
            _onSpinnerClosedListener?.invoke()
        }
        super.onWindowFocusChanged(hasWindowFocus)
    }

    /**
     * The key goes to the base style for container lookup. This class never reads font, fontColor
     * or defaultHintColor.
     */
    class Style(key: Int,
                val font: Int,
                val fontColor: Int,
                val backgroundRes: Int,
                val defaultHintColor: Int,
                val accentColor: Int,
                val defaultUnderlineColor: Int) : CLMBaseStyle(key)
}
