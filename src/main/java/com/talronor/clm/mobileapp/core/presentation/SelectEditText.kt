/*
 * Turns the text input into a pick list: typing is blocked, and a click or gained focus opens a
 * dialog, titled with the hint, that lists the strings passed to setItems. A choice fills the
 * field and goes to the listener with its index. setItems must come first, because it is what
 * installs the click handler.
 */
package com.talronor.clm.mobileapp.core.presentation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.talronor.clm.mobileapp.core.R
import com.google.android.material.textfield.TextInputEditText

class SelectEditText : TextInputEditText {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    internal var items: Array<String>? = null
    internal var onItemSelectedListener: OnItemSelectedListener? = null
    internal var hint: CharSequence = ""

    init {
        this.hint = getHint() ?: ""
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // Gaining focus acts as a click, so focusing the field opens the dialog.
        if (focused) callOnClick()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        isFocusable = true
        // Re-applied on every draw; a null key listener blocks keyboard input while the view stays
        // focusable and clickable.
        keyListener = null
        isClickable = true
    }

    fun setItems(items: Array<String>) {
        this.items = items
        configureOnClickListener()
    }

    private fun configureOnClickListener() {
        setOnClickListener {
            val builder = AlertDialog.Builder(it.context)
            builder.setTitle(hint)
            builder.setCancelable(true)
            builder.setItems(items) { _, i ->
                setText(items!![i])
                onItemSelectedListener?.onItemSelectedListener(items!![i], i)
            }
            builder.setPositiveButton(R.string.labels_core_common_cancel, null)
            val dialog = builder.create()
            //show listener specifically to change "Cancel" button color to Peacock Blue
            dialog.setOnShowListener {
                // Dialog buttons exist only once the dialog is shown, so the colour is set in the
                // show listener.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.peacock_blue))
            }
            dialog.show()
        }
    }

    fun setOnItemSelectedListener(onItemSelectedListener: OnItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener
    }

    fun setSelectedItem(selectedItem: String) {
        setText(selectedItem)
    }

    /**
     * Ignored when items is unset or the index is out of range, e.g. index 3 with three items; the
     * listener is not notified.
     */
    fun setSelectedIndex(selectedIndex: Int) {
        if (items != null && selectedIndex >= 0 && selectedIndex < items!!.size) {
            setText(items!![selectedIndex])
        }
    }

    interface OnItemSelectedListener {
        fun onItemSelectedListener(item: String, selectedIndex: Int)
    }
}
