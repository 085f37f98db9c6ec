/*
 * Combines a CLMEditText and an icon ImageView in a FrameLayout and tracks a ViewState (EMPTY,
 * FILLED or ERROR) for the input. Construction inflates the layout, reads the styled attributes,
 * configures the inner field, attaches listeners and starts in EMPTY. Text changes, focus loss,
 * setValue and the forceInvalidate methods all pass through invalidateState, which chooses a state
 * from inputValidator or from emptiness and the required flag. setState stores that state, shows
 * or hides the error and notifies stateListener. The editor-action and focus listeners share
 * shouldHideKeyboard, so an IME action skips one keyboard hide.
 */
package com.talronor.clm.mobile.telmedex.util

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.util.components.CLMEditText

/**
 * Wraps a CLMEditText and an icon, and reads its flags, hint, error text and input options from
 * the TelmedexEditText XML attributes.
 */
class TelmedexEditText @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0): FrameLayout(context, attrs, defStyle), TelmedexView {

    val editText: CLMEditText
    private val inputIcon: ImageView

    private var isRequired = false
    /**
     * When true, every text change runs invalidateState; when false, a text change only turns an
     * ERROR state back into EMPTY.
     */
    private var continuousValidation = false
    /**
     * When true, losing focus re-evaluates the state from the current text.
     */
    private var setStateAutomatically = false
    private var showSelector = false
    /**
     * The editor-action listener clears this so the next focus loss keeps the keyboard open; the
     * focus listener then sets it back to true.
     */
    private var shouldHideKeyboard = true
    private var error = ""

    override fun getState(): ViewState = actualViewState
    val inputValue: String
        get() = editText.editInputText.value()

    /**
     * Assigned only through setState; the constructor ends with setState(ViewState.EMPTY), so it
     * is set once construction finishes.
     */
    lateinit var actualViewState: ViewState
    var onTextChange: ((String) -> Unit)? = null
    var stateListener: ((ViewState) -> Unit)? = null
    var onIconClick: (() -> Unit)? = null
    var onSelectorClick: (() -> Unit)? = null
    /**
     * Used only when continuousValidation or setStateAutomatically is on, or on a forced call; its
     * result then replaces the built-in empty, filled and required checks.
     */
    var inputValidator: ((String) -> ViewState)? = null
    var onImeClick: (() -> Unit)? = null

    var focusListener: ((Boolean) -> Unit)? = null

    init {
        inflate(context, R.layout.view_edit_text_omv, this)
        layoutTransition = LayoutTransition().apply {
            enableTransitionType(LayoutTransition.CHANGING)
        }
        editText = findViewById(R.id.view_text_input_omv_input)
        inputIcon = findViewById(R.id.view_text_input_omv_input_icon)

        // Runs after both child views are found, because getAttr configures them.
        getAttr(attrs, defStyle)
    }

    private fun getAttr (attrs: AttributeSet?, defStyle: Int) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TelmedexEditText, defStyle, 0)
        val labelResource = typedArray.getResourceId(R.styleable.TelmedexEditText_labelTextRes, 0)
        val errorResource = typedArray.getResourceId(R.styleable.TelmedexEditText_errorTextRes, 0)
        // The defaults are the Done IME action, plain text input, one minimum line and no icon
        // resource.
        val actionType = typedArray.getInt(R.styleable.TelmedexEditText_android_imeOptions, EditorInfo.IME_ACTION_DONE)
        val inputType = typedArray.getInt(R.styleable.TelmedexEditText_android_inputType, InputType.TYPE_CLASS_TEXT)
        val lines = typedArray.getInt(R.styleable.TelmedexEditText_android_minLines, 1)
        val icon = typedArray.getResourceId(R.styleable.TelmedexEditText_inputImageRes, 0)
        isRequired = typedArray.getBoolean(R.styleable.TelmedexEditText_inputTextRequired, false)
        continuousValidation = typedArray.getBoolean(R.styleable.TelmedexEditText_continuousValidation, false)
        setStateAutomatically = typedArray.getBoolean(R.styleable.TelmedexEditText_setStateAutomatically, false)
        showSelector = typedArray.getBoolean(R.styleable.TelmedexEditText_showSelector, false)

        editText.editInputText.imeOptions = actionType
        editText.editInputText.inputType = inputType
        editText.editInputText.minLines = lines

        initInputId()
        initLabel(labelResource)
        initError(errorResource)
        initInputIcon(icon)
        initListeners()

        // Sets the initial state, which also gives actualViewState its first value.
        setState(ViewState.EMPTY)
        typedArray.recycle()
    }

    private fun initInputId () {
        editText.id +=  id
    }

    private fun initLabel (textRes: Int) {
        // A resource id of 0 means the attribute was absent, so the hint is left unchanged.
        if (textRes != 0) {
            editText.hint = context.getString(textRes)
        }
    }

    private fun initError (textRes: Int) {
        if (textRes != 0) {
            error = context.getString(textRes)
        }
    }

    private fun initInputIcon (inputImageResource: Int) {
        inputIcon.setImageResource(inputImageResource)
        inputIcon.visibility = View.VISIBLE
    }

    private fun initListeners () {
        editText.editInputText.setOnEditorActionListener { _, _, _ ->
            shouldHideKeyboard = false
            onImeClick?.invoke()
            // Returning false leaves the action unconsumed, so the default IME handling still
            // runs.
            false
        }
        editText.editInputText.addTextChangedListener(TextChangeWatcher {
            if (continuousValidation) {
                invalidateState(it)
            } else {
                // Without continuous validation, typing only clears an earlier error and does not
                // set FILLED.
                if (getState() === ViewState.ERROR) {
                    setState(ViewState.EMPTY)
                }
            }
            onTextChange?.invoke(it)
        })

        editText.editInputText.setOnFocusChangeListener { _, isFocused ->
            if (!isFocused) {
                if (setStateAutomatically) {
                    invalidateState(editText.editInputText.value())
                }
                if (shouldHideKeyboard) {
                    editText.editInputText.hideKeyboard()
                } else {
                    shouldHideKeyboard = true
                }
            } else {
                // Refocusing a field in ERROR clears the error so the user can edit it; any other
                // state is kept.
                when (actualViewState) {
                    ViewState.ERROR -> {
                        setState(ViewState.EMPTY)
                    }
                }
                editText.editInputText.showKeyboard()
            }
            focusListener?.invoke(isFocused)
        }
        inputIcon.setOnClickListener {
            onIconClick?.invoke()
        }
    }

    fun setValue (value: String?, setStateToo: Boolean = true) {
        // Null becomes an empty string, so invalidateState always receives a non-null value.
        val v = if (value != null && value.isNotEmpty()) value else ""
        editText.editInputText.setText(v)
        if (setStateToo) {
            invalidateState(v)
        }
    }

    fun forceInvalidateState () {
        // Passes includeError, so a required empty field turns into ERROR when no validator branch
        // applies; for example, isRequired true, no validator and empty text give ERROR.
        invalidateState(editText.editInputText.value(), true, true)
    }
    fun forceInvalidateStateWithTrimming () {
        // Trims surrounding whitespace first, so text made only of spaces counts as empty in the
        // built-in checks.
        invalidateState(editText.editInputText.value().trim(), true, true)
    }

    fun enable () {
        editText.isEnabled = true
        editText.isFocusable = true
        editText.editInputText.isFocusable = true
        editText.editInputText.isFocusableInTouchMode = true
        editText.editInputText.isClickable = true
    }

    fun disable () {
        editText.isFocusable = false
        editText.isFocusableInTouchMode = false
        editText.isClickable = false
        editText.editInputText.isFocusable = false
        editText.editInputText.isFocusableInTouchMode = false
        editText.editInputText.isClickable = false
    }

    /**
     * Every state change goes through here and reaches stateListener, even when the new state
     * equals the old one.
     */
    fun setState (state: ViewState) {
        actualViewState = state

        when (state) {
            ViewState.ERROR -> showError()
            else -> hideError()
        }

        stateListener?.invoke(state)
    }

    /**
     * The branches are checked in order. A forced call uses the validator only when
     * continuousValidation is off. Otherwise the validator is used when automatic or continuous
     * validation is on. Without a validator, non-empty text gives FILLED, empty required text
     * gives ERROR only when includeError is true, and everything else gives EMPTY. Example: with
     * continuousValidation on, a validator present and a forced call, the first branch fails and
     * the second applies the validator.
     */
    private fun invalidateState (inputText: String, includeError: Boolean = false, forceInvalidate: Boolean = false) {
        val inputValidator = inputValidator
        if (forceInvalidate && !continuousValidation && inputValidator != null) {
            setState(inputValidator.invoke(inputText))
        } else if ((setStateAutomatically || continuousValidation) && inputValidator != null) {
            setState(inputValidator.invoke(inputText))
        } else if (inputText.isNotEmpty()) {
            setState(ViewState.FILLED)
        } else if (isRequired && includeError) {
            setState(ViewState.ERROR)
        } else {
            setState(ViewState.EMPTY)
        }
    }

    private fun showError () {
        //TODO not implemented yet
    }
    private fun hideError () {
        editText.error = null
    }

    fun setInputIcon (drawable: Drawable) {
        inputIcon.setImageDrawable(drawable)
        // Halves the view's scale on both axes; that scale stays for any icon set later.
        inputIcon.scaleX = 0.5f
        inputIcon.scaleY = 0.5f
    }

    fun setMaxLength (max: Int) {
        editText.editInputText.maxLength(max)
    }
}
