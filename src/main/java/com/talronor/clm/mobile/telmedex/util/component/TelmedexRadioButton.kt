/*
 * Inflates a radio-style row with a label and a button, and toggles its checked state when the row
 * is tapped. A tap flips isChecked through setChecked or setUnchecked, which swap the button
 * background, and then reports the new state to checkListener. Calling setChecked or setUnchecked
 * directly changes the state and background without notifying the listener.
 */
package com.talronor.clm.mobile.telmedex.util.component

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.util.components.CLMLabel

class TelmedexRadioButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val root: ConstraintLayout
    private val label: CLMLabel
    private val button: View
    private var isChecked = false

    var checkListener: ((radioButton : TelmedexRadioButton, checked: Boolean) -> Unit)? = null

    init {
        View.inflate(context, R.layout.view_radio_button_omv, this)
        layoutTransition = LayoutTransition()
        // CHANGING animates the row when its layout changes, for example after setAsListItem.
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        root = findViewById(R.id.radio_button_1_root)
        label = findViewById(R.id.radio_button_1_label)
        button = findViewById(R.id.radio_button_1_button)
        initListeners()
    }

    private fun initListeners() {
        root.setOnClickListener {
                // isChecked is flipped before the listener runs, so checkListener receives the new
                // state.
                if (isChecked) {
                    setUnchecked()
                } else {
                    setChecked()
                }
                checkListener?.invoke(this, isChecked)
        }
    }

    fun setLabel(text: String) {
        label.text = text
    }

    fun isChecked(): Boolean = isChecked

    fun getLabel(): String = label.text.toString()

    fun setChecked() {
        // Does nothing when already checked, so the background is reloaded only on a real change.
        if (!isChecked) {
            isChecked = true
            setCheckedStyle()
        }

    }

    fun setUnchecked() {
        if (isChecked) {
            isChecked = false
            setUncheckedStyle()
        }
    }

    fun setAsListItem() {
        // LayoutParams here is ConstraintLayout's, since this class extends it; the row fills the
        // width and wraps the height of its content.
        val params = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Converts 8dp to pixels and truncates the result, for example 16 px at a density of 2.
        val margin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            8f, resources.displayMetrics
        ).toInt()
        // The left, top and right edges get the margin and the bottom gets none, so stacked rows
        // are spaced by their top margins only.
        params.setMargins(margin, margin, margin, 0)
        root.layoutParams = params
        root.requestLayout()
    }

    private fun setCheckedStyle() {
        button.background = ContextCompat.getDrawable(context, R.drawable.background_radio_button_checked)

    }

    private fun setUncheckedStyle() {
        button.background = ContextCompat.getDrawable(context, R.drawable.background_radio_button)

    }
}
