/*
 * Builds a checkbox row from an inflated layout and configures it from XML attributes when it is
 * created: label and description text, a required flag, an initial checked state, whether clicks
 * toggle it, and a label style. Two flags track the row: isCheck decides what a click toggles to,
 * while actualViewState (EMPTY, FILLED or ERROR) is what getState and isChecked report. check and
 * uncheck update both flags and swap the box background. invalidateState and setError mark a
 * required or failed box without changing isCheck, and a click toggles the box only when autoCheck
 * is on before it notifies clickListener.
 */
package com.talronor.clm.mobile.telmedex.util.component

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.util.TelmedexView
import com.talronor.clm.mobile.telmedex.util.ViewState
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.styles.CLMStyleContainer
import com.github.salomonbrys.kodein.instance

class TelmedexCheckbox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), TelmedexView {

    /**
     * Resolved from the injector when the view is built; it is used only to turn the
     * checkboxLabelStyle resource id into a label style.
     */
    private val styleContainer: CLMStyleContainer<CLMLabel.Style> = injector(context).instance()

    private val checkBox: View
    val label: CLMLabel
    val description: CLMLabel
    private val errorLabel: CLMLabel
    var clickListener: ((view: View, isCheck: Boolean) -> Unit)? = null
    private var labelStyle: CLMLabel.Style? = null

    /**
     * Starts EMPTY, becomes FILLED on check and EMPTY on uncheck, and becomes ERROR only through
     * invalidateState.
     */
    private var actualViewState: ViewState = ViewState.EMPTY
    private var isCheck = false
    private var isRequire = false
    private var isCheckedByDefault = false
    /**
     * When false, a click leaves the checked state alone and only notifies clickListener and hides
     * the error label.
     */
    private var autoCheck = true

    init {
        View.inflate(context, R.layout.view_checkbox_omv, this)
        layoutTransition = LayoutTransition()
        // CHANGING is off by default in LayoutTransition; turning it on animates this container's
        // resize when the label, description or error label changes visibility.
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        checkBox = findViewById(R.id.view_checkbox_omv_checkbox)
        label = findViewById(R.id.view_checkbox_omv_label)
        description = findViewById(R.id.view_checkbox_omv_description)
        errorLabel = findViewById(R.id.view_checkbox_omv_error)
        // Runs after the child views are looked up, because applying the attributes writes to
        // them.
        getAttr(attrs, defStyle)
    }

    private fun getAttr(attrs: AttributeSet?, defStyle: Int) {
        val styledAttr = context.obtainStyledAttributes(attrs, R.styleable.TelmedexCheckbox, defStyle, 0)

        val labelRes = styledAttr.getResourceId(R.styleable.TelmedexCheckbox_checkboxLabelTextRes, 0)
        val descriptionRes = styledAttr.getResourceId(R.styleable.TelmedexCheckbox_checkboxDescriptionTextRes, 0)
        isRequire = styledAttr.getBoolean(R.styleable.TelmedexCheckbox_checkboxIsRequire, false)
        isCheckedByDefault = styledAttr.getBoolean(R.styleable.TelmedexCheckbox_checkboxChecked, false)
        autoCheck = styledAttr.getBoolean(R.styleable.TelmedexCheckbox_checkboxAutoCheck, true)
        // labelStyle is set only when the attribute is present; otherwise it stays null and the
        // layout's own label style is kept.
        if (styledAttr.hasValue(R.styleable.TelmedexCheckbox_checkboxLabelStyle)) {
            labelStyle = styleContainer.fromKey(styledAttr.getResourceId(R.styleable.TelmedexCheckbox_checkboxLabelStyle, 0))
        }

        initLabels(labelRes, descriptionRes)
        initLabelStyle(labelStyle)
        // check() marks the state FILLED and sets the checked background; when the box starts
        // unchecked, the layout's background is left as it is.
        initChecked(isCheckedByDefault)
        initListeners()

        // Recycled last because every value has already been read above.
        styledAttr.recycle()
    }

    override fun getState(): ViewState = actualViewState

    private fun initLabels(labelRes: Int, descriptionRes: Int) {
        // A zero id means the attribute was absent, so the layout's own text and visibility stay.
        if (labelRes != 0) {
            label.text = context.getString(labelRes)
            label.visibility = View.VISIBLE
        }
        if (descriptionRes != 0) {
            description.text = context.getString(descriptionRes)
            description.visibility = View.VISIBLE
        }
    }

    private fun initLabelStyle(style: CLMLabel.Style?) {
        style?.let {
            label.setStyle(style)
        }
    }

    fun initLabels(labelString: String = "", descriptionString: String = "") {
        // An empty string counts as not given. For example, initLabels("", "Terms") leaves the
        // label text alone, then hides the label because it is blank, and shows "Terms" as the
        // description.
        if(labelString != "") {
            label.text = labelString
            label.visibility = View.VISIBLE
        }
        if(descriptionString != "") {
            if(labelString.isBlank()) {
                label.visibility = View.GONE
            }
            // A whitespace-only description hides the description view instead of showing blank
            // text.
            if(descriptionString.isBlank()) {
                description.visibility = View.GONE
            } else {
                description.visibility = View.VISIBLE
                description.text = descriptionString
            }
        }
    }

    private fun initChecked(isCheckedByDefault: Boolean) {
        if (isCheckedByDefault) {
            check()
        }
    }

    private fun initListeners() {
        checkBox.setOnClickListener {
            // The brace-less if covers only the toggle; the listener call and the error hiding
            // below run on every click.
            if (autoCheck)
                if (isCheck) {
                    uncheck()
                } else {
                    check()
                }
            // Receives the state after the toggle, or the unchanged state when autoCheck is off.
            clickListener?.invoke(it, isCheck)
            errorLabel.visibility = View.GONE
        }
    }

    /**
     * Reads the view state rather than isCheck, so a box marked ERROR reports false.
     */
    fun isChecked(): Boolean = actualViewState == ViewState.FILLED

    fun invalidateState() {
        // Only an unchecked required box moves to ERROR; this changes the state but not the
        // background or the error label, which setError handles.
        if (isRequire && actualViewState == ViewState.EMPTY) {
            setState(ViewState.ERROR)
        }
    }

    private fun setState(state: ViewState) {
        actualViewState = state
    }

    fun check() {
        isCheck = true
        setState(ViewState.FILLED)
        setCheckedStyle()
    }

    fun uncheck() {
        isCheck = false
        setState(ViewState.EMPTY)
        setStyle()
    }

    fun getDescriptionView(): CLMLabel {
        return description
    }

    /**
     * Shows the message and the error background without changing the view state; the next click
     * on the box hides the message again.
     */
    fun setError(error: String) {
        errorLabel.text = error
        errorLabel.visibility = View.VISIBLE
        setErrorStyle()
    }

    private fun setStyle() {
        checkBox.background = ContextCompat.getDrawable(context, R.drawable.background_checkbox_omv)
    }

    private fun setCheckedStyle() {
        checkBox.background = ContextCompat.getDrawable(context, R.drawable.background_checkbox_omv_checked)
    }

    private fun setErrorStyle() {
        checkBox.background = ContextCompat.getDrawable(context, R.drawable.background_checkbox_omv_error)
    }


}
