/*
 * Passes each edited text to onChange once the change is done.
 */
package com.talronor.clm.mobile.telmedex.util

import android.text.Editable
import android.text.TextWatcher

/**
 * Hands the text to onChange after each change.
 */
class TextChangeWatcher(private val onChange: (String) -> Unit) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable is reported as an empty string.
        onChange(s?.toString() ?: "")
    }
}
