/*
 * Wraps a TextInputEditText inside a TextInputLayout: XML attributes such as hint, input type,
 * digits, length, drawables and a style key are read once in the constructor and passed on to the
 * inner field. A Style taken from the injected style container sets the colors, font, underline,
 * cursor and password toggle. The style is kept so that later error calls can switch between the
 * error color and the style's accent color. Outside calls for text, hint, error and listeners go
 * through this class to the inner field, and focus given to the outer layout is passed on to it.
 */
package com.talronor.clm.mobileapp.core.util.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.method.TransformationMethod
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.talronor.clm.mobileapp.core.util.components.styles.CLMBaseStyle
import com.talronor.clm.mobileapp.core.util.components.styles.CLMStyleContainer
import com.github.salomonbrys.kodein.instance
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class CLMEditText @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextInputLayout(context, attrs, defStyleAttr) {

    private val resourcesResolver: CLMResourcesResolver = context.injector.instance()
    private val styleContainer = context.injector.instance<CLMStyleContainer<Style>>()
    val editInputText: TextInputEditText
    var onImeClick: (() -> Unit)? = null

    /**
     * Reads the editable's current content as a String. Writes go through renderText, so any
     * watcher set by setTextListener fires for them too.
     */
    var text: String
        get() = editInputText.text.toString()
        set(value) = renderText(value)

    private var errorListener: SetErrorListener? = null

    /**
     * Stays null until a style attribute is applied in the constructor. While it is null, setError
     * and setDefaultHintColor() leave all colors unchanged.
     */
    private var style: Style? = null
    /**
     * Holds at most one watcher, so that setTextListener and removeTextListener can detach the
     * previous one before replacing or clearing it.
     */
    private var textWatcher : TextWatcher? = null

    interface SetErrorListener {
        fun onSetError(error: String)
    }

    /**
     * Every attribute read happens before ta.recycle() at the end, because a TypedArray must not
     * be used after it is recycled.
     */
    init {
        inflate(context, R.layout.view_clm_edit_text, this)
        editInputText = findViewById(R.id.clmEditText)

        // The outer layout can take focus so that changeFocus can hand it on to the inner field.
        isFocusable = true
        isFocusableInTouchMode = true
        editInputText.id = this.id + findViewById<EditText>(R.id.clmEditText).id
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CLMEditText, 0, 0)

        if (ta.hasValue(R.styleable.CLMEditText_android_hint)) {
            renderHint(ta.getString(R.styleable.CLMEditText_android_hint))
        }

        if (ta.hasValue(R.styleable.CLMEditText_android_inputType)) {
            setInputType(ta.getInt(R.styleable.CLMEditText_android_inputType, 0))
        }

        if(ta.hasValue(R.styleable.CLMEditText_android_digits)){
            val digits = ta.getString(R.styleable.CLMEditText_android_digits) ?: ""
            editInputText.keyListener = DigitsKeyListener.getInstance(digits)
        }

        if (ta.hasValue(R.styleable.CLMEditText_android_maxLines)) {
            editInputText.maxLines = ta.getInt(R.styleable.CLMEditText_android_maxLines, 1)
        }


        if (ta.hasValue(R.styleable.CLMEditText_android_maxLength)) {
            setMaxLength(ta.getInt(R.styleable.CLMEditText_android_maxLength, 1))
        }

        if (ta.hasValue(R.styleable.CLMEditText_android_nextFocusForward)) {
            // The fallback of 1 is only read when hasValue is true, so it never takes effect here.
            editInputText.nextFocusForwardId = ta.getResourceId(R.styleable.CLMEditText_android_nextFocusForward, 1)
        }

        if (ta.hasValue(R.styleable.CLMEditText_android_imeOptions)) {
            editInputText.imeOptions = ta.getInt(R.styleable.CLMEditText_android_imeOptions, EditorInfo.IME_ACTION_DONE)
        }

        if (ta.hasValue(R.styleable.CLMEditText_android_drawableEnd)) {
            val drawable = ta.getDrawable(R.styleable.CLMEditText_android_drawableEnd)
            // This call replaces all four compound drawables, so the start block below keeps the
            // existing ones when it adds its own.
            editInputText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        }

        // Reading the current drawables first keeps the end drawable set just above. Only the
        // start slot is replaced.
        if (ta.hasValue(R.styleable.CLMEditText_android_drawableStart)) {
            val drawable = ta.getDrawable(R.styleable.CLMEditText_android_drawableStart)
            val current = editInputText.compoundDrawables
            editInputText.setCompoundDrawablesWithIntrinsicBounds(drawable, current[1], current[2], current[3])
        }

        if (ta.hasValue(R.styleable.CLMEditText_android_drawablePadding)) {
            val extent = ta.getDimension(R.styleable.CLMEditText_android_drawablePadding, 0f).toInt()
            editInputText.compoundDrawablePadding = extent
        }

        // The drawables above are set before the style, because setStyle only tints compound
        // drawables that already exist when it runs.
        if (ta.hasValue(R.styleable.CLMEditText_clmEditTextStyle)) {
            setStyle(styleContainer.fromKey(ta.getResourceId(R.styleable.CLMEditText_clmEditTextStyle, R.string.styles_editText)))
        }

        // The inner field follows the outer layout's save-enabled flag.
        editInputText.isSaveEnabled = isSaveEnabled
        editInputText.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        editInputText.layoutDirection = resources.configuration.layoutDirection

        changeFocus()

        ta.recycle()
    }

    /**
     * The hint is shown in exactly one place. With the hint enabled it becomes the layout's
     * floating label and the inner hint is cleared. Otherwise the inner field shows it and the
     * layout's hint is set to the empty string. The choice depends on isHintEnabled at the time of
     * the call.
     */
    fun renderHint(hint: String?) {
        if (isHintEnabled) {
            super.setHint(hint)
            editInputText.hint = ""
        } else {
            editInputText.hint = hint
            super.setHint("")
        }
    }

    fun renderText(text: String) {
        editInputText.setText(text)
    }

    fun setMinLine(minLine: Int) {
        editInputText.minLines = minLine
    }

    fun setMaxLine(maxLine: Int) {
        editInputText.maxLines = maxLine
    }

    /**
     * A blank but non-null error, such as "", is swapped for "Error", yet displayErrorView gets
     * false, so the error state is set but the second child is hidden. A null error clears the
     * error and, if a style is set, disables error mode and restores the accent and default hint
     * colors. Any non-null error applies the resolved error color to the hint, error text and end
     * icon.
     */
    override fun setError(error: CharSequence?) {
        super.setError(if (error?.isBlank() == true) "Error" else error)
        displayErrorView((!error.isNullOrBlank()))
        style?.let { s ->
            error?.let {
                with(resourcesResolver.resolveColor(R.string.styles_color_error)) {
                    setDefaultHintColor(this)
                    setErrorTextColor(ColorStateList.valueOf(this))
                    setEndIconTintList(ColorStateList.valueOf(this))
                }
            } ?: run {
                setErrorEnabled(false)
                with(resourcesResolver.resolveColor(s.accentColor)) {
                    setDefaultHintColor(resourcesResolver.resolveColor(s.defaultHintColor))
                    setUpperHintColor(this)
                    setEndIconTintList(ColorStateList.valueOf(this))
                }
            }
        }
    }

    /**
     * Sets the error state and its colors through the override above, then hides the second child,
     * so no error view is shown.
     */
    fun setError() {
        setError("Error")
        displayErrorView(false)
    }

    private fun displayErrorView(visible: Boolean) {
        // The second child is only toggled when the layout has exactly two children.
        val errorViewIndex = 1
        if (childCount == 2) {
            getChildAt(errorViewIndex).visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Only acts for true. Passing false does not remove a toggle or callback that was set earlier.
     * The selection is moved to the end of any existing text.
     */
    private fun setPassword(isPassword: Boolean) {
        if (isPassword) {
            this.endIconMode = END_ICON_PASSWORD_TOGGLE
            this.isEndIconVisible = true
            editInputText.text?.let {
                editInputText.setSelection(it.length)
            }
            // Suppresses the text selection action menu on password fields.
            editText?.customSelectionActionModeCallback = object : ActionMode.Callback {
                override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

                override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

                override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false

                override fun onDestroyActionMode(mode: ActionMode?) {
                }
            }
        }
    }

    fun setDefaultHintColor() {
        style?.let {
            this.setDefaultHintColor(resourcesResolver.resolveColor(it.defaultHintColor))
        }
    }

    private fun setStyle(styleKey: Int) {
        styleContainer.fromKey(styleKey).let(this::setStyle)
    }

    /**
     * Each color field is resolved once through resourcesResolver. The accent color tints the end
     * icon, the existing compound drawables, the focused underline, the cursor and the floating
     * label. The default hint and font colors are applied separately.
     */
    private fun setStyle(style: Style) {
        this.style = style
        setPassword(style.isPassword)
        val resolvedColor = resourcesResolver.resolveColor(style.accentColor)
        setEndIconTintList(ColorStateList.valueOf(resolvedColor))
        for (drawable in editInputText.compoundDrawables) {
            drawable?.colorFilter = PorterDuffColorFilter(resolvedColor, PorterDuff.Mode.SRC_IN)
        }
        editInputText.background = getTintedUnderlineDrawable(resolvedColor, resourcesResolver.resolveColor(style.defaultUnderlineColor))
        setCursorColor(resolvedColor)
        setUpperHintColor(resolvedColor)
        setDefaultHintColor(resourcesResolver.resolveColor(style.defaultHintColor))
        editInputText.setTextColor(resourcesResolver.resolveColor(style.fontColor))
        resourcesResolver.setCLMFontOnText(style.font, editInputText)
    }

    fun setInputType(inputType: Int) {
        editInputText.inputType = inputType
    }

    fun setUpperHintColor(color: Int) {
        hintTextColor = ColorStateList.valueOf(color)
    }


    fun setDefaultHintColor(color: Int) {
        defaultHintTextColor = ColorStateList.valueOf(color)
    }

    /**
     * Replaces the whole filter array, so any filters set on the inner field before this call are
     * dropped.
     */
    fun setMaxLength(length: Int) {
        editInputText.filters = arrayOf(InputFilter.LengthFilter(length))
    }

    /**
     * Uses reflection on TextView's private cursor resource and editor fields, then stores one
     * tinted drawable twice in the editor's mCursorDrawable array. Any exception, such as a
     * missing field on the running platform, is printed and the cursor keeps its color.
     */
    private fun setCursorColor(color: Int) {
        try {
            val f = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            f.isAccessible = true
            val drawableCursorRes = f.getInt(editInputText)
            val editorField = TextView::class.java.getDeclaredField("mEditor")
            editorField.isAccessible = true
            val editor = editorField.get(editInputText)
            val drawableCursor = ContextCompat.getDrawable(editInputText.context, drawableCursorRes)!!
            with(drawableCursor) {
                setColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
            val cursorDrawable = arrayOf<Drawable>(drawableCursor, drawableCursor)
            val drawableCursorField = editor.javaClass.getDeclaredField("mCursorDrawable")
            drawableCursorField.isAccessible = true
            drawableCursorField.set(editor, cursorDrawable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun changeTextInputLayoutColorParameter(attrName: String, color: Int) {
        try {
            val focusedTextColorField = TextInputLayout::class.java.getDeclaredField(attrName)
            focusedTextColorField.isAccessible = true
            val states = arrayOf<IntArray>(IntArray(0))
            val colors = intArrayOf(color)
            val myList = ColorStateList(states, colors)
            focusedTextColorField.set(this, myList)
            val updateLabelMethod = TextInputLayout::class.java.getDeclaredMethod("updateLabelState", Boolean::class.java)
            updateLabelMethod.isAccessible = true
            updateLabelMethod.invoke(this, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The color and font fields are not used as values directly. Colors are passed through
     * resourcesResolver.resolveColor and the font through setCLMFontOnText. isPassword defaults to
     * false, which leaves the end icon mode untouched.
     */
    class Style(
            key: Int,
            val font: Int,
            val fontColor: Int,
            val defaultHintColor: Int,
            val accentColor: Int,
            val defaultUnderlineColor: Int,
            val isPassword: Boolean = false
    ) : CLMBaseStyle(key)

    /**
     * The listener gets every touch on the whole inner field and replaces any earlier touch
     * listener. To react only to the end drawable, it has to check the touch position itself.
     */
    fun setEndDrawableClick(listener: View.OnTouchListener) {
        editInputText.setOnTouchListener(listener)
    }

    /**
     * StateListDrawable uses the first state set that matches. The enabled and focused entry must
     * come before the empty set, because an empty set matches every state and would otherwise
     * always win. Example: a focused, enabled field shows the selected tint, and a disabled or
     * unfocused field shows the unselected tint.
     */
    private fun getTintedUnderlineDrawable(selected: Int, unselected: Int): StateListDrawable {
        val selectedDrawable = ContextCompat.getDrawable(context, R.drawable.background_clm_edit_text_underline_activated)
        selectedDrawable?.setTintList(ColorStateList.valueOf(selected))
        val unselectedDrawable = ContextCompat.getDrawable(context, R.drawable.background_clm_edit_text_underline)
        unselectedDrawable?.setTintList(ColorStateList.valueOf(unselected))

        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_focused), selectedDrawable)
            addState(intArrayOf(), unselectedDrawable)
        }
    }

    fun setTransformationMethod(transformationMethod: TransformationMethod?) {
        editInputText.transformationMethod = transformationMethod
    }

    /**
     * Detaches the earlier watcher first, so only one callback is ever attached. The callback runs
     * only in afterTextChanged and gets the full text, including changes made through the text
     * property or renderText.
     */
    fun setTextListener(onTextChanged: (String) -> Unit){
        textWatcher?.let {
            editInputText.removeTextChangedListener(it)
        }

        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                onTextChanged(s.toString())
            }
        }.also {
            editInputText.addTextChangedListener(it)
        }
    }

    /**
     * Safe to call when no listener is set. Afterwards, a later setTextListener attaches a new
     * watcher without removing any other.
     */
    fun removeTextListener(){
        textWatcher?.let {
            editInputText.removeTextChangedListener(it)
        }
        textWatcher = null
    }

    /**
     * When the outer layout gains focus, focus is moved to the inner field so the keyboard targets
     * the editable. Losing focus does nothing.
     */
    private fun changeFocus(){
        this.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                editInputText.requestFocus()
            }
        }
    }
}
