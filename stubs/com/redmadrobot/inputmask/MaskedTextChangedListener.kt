// Stand-in for InputMask (redmadrobot) MaskedTextChangedListener: supports the mask syntax the app uses, "[0]" (digit) and "[9]" (optional digit) blocks between literal characters.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

class MaskedTextChangedListener(
    private val format: String,
    private val field: EditText,
    private val valueListener: ValueListener?
) : TextWatcher, View.OnFocusChangeListener {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String)
    }

    private var applying = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (applying || s == null) return
        val digits = s.filter { it.isDigit() }
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        var next = 0
        var filled = true
        var inBlock = false
        for (symbol in format) {
            when {
                symbol == '[' -> inBlock = true
                symbol == ']' -> inBlock = false
                // Every symbol inside brackets takes a digit, including letters such as A; the
                // library would accept letters for those blocks.
                inBlock && next < digits.length -> digits[next++].also { formatted.append(it); extracted.append(it) }
                inBlock -> if (symbol == '0') filled = false
                next < digits.length -> formatted.append(symbol)
            }
        }
        applying = true
        if (s.toString() != formatted.toString()) s.replace(0, s.length, formatted)
        applying = false
        valueListener?.onTextChanged(filled, extracted.toString())
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) afterTextChanged(field.text)
    }
}
