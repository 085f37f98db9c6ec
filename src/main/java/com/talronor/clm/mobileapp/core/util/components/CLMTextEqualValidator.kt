/*
 * Passes when the checked text equals the current text of another CLMEditText, such as a repeated
 * password.
 */
package com.talronor.clm.mobileapp.core.util.components

import com.talronor.clm.mobileapp.core.R

class CLMTextEqualValidator(
    private val editText: CLMEditText,
    useDefaultErrorText: Boolean = true,
    override var errorMessage: String = ""
) : CLMValidator(errorMessage) {

    init {
        // The default localized mismatch message replaces any passed errorMessage unless
        // useDefaultErrorText is false.
        this.errorMessage = if (useDefaultErrorText) {
            editText.context.getString(R.string.labels_cms_core_validation_passwordNoMatch)
        } else {
            this.errorMessage
        }
    }

    override fun validate(text: CharSequence): Boolean {
        return text.toString() == editText.text
    }
}
