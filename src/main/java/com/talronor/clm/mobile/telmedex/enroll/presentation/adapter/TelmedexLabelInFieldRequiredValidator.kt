/*
 * Accepts required input only when it is non-empty and is not just fieldLabel, optionally using
 * the default field-required message.
 */
package com.talronor.clm.mobile.telmedex.enroll.presentation.adapter

import com.talronor.clm.mobile.telmedex.util.containsLetters
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.components.CLMValidator

class TelmedexLabelInFieldRequiredValidator(useDefaultErrorText: Boolean = false, errorMessage: String = "", private val fieldLabel: String) :
    CLMValidator(errorMessage) {

    override fun validate(text: CharSequence): Boolean {
        // && binds before ||, and text equal to fieldLabel has the same length, so with the label
        // "Name" the input "Name" fails while "Anna" passes.
        return text.isNotEmpty() && (text.containsLetters() && text.length > fieldLabel.length || text != fieldLabel)
    }

    override var errorMessage: String = errorMessage

    init {
        this.errorMessage = if (useDefaultErrorText) clmEditText?.context?.getString(R.string.labels_cma_core_validation_fieldRequired) ?: "" else this.errorMessage
    }
}
