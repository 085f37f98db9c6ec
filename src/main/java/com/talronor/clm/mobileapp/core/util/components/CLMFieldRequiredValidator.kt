/*
 * Checks that a text field holds more than whitespace, with either a caller-given error message or
 * the core field-required string.
 */
package com.talronor.clm.mobileapp.core.util.components

import com.talronor.clm.mobileapp.core.R

class CLMFieldRequiredValidator(useDefaultErrorText: Boolean = false,
                                override var errorMessage: String = "") : CLMValidator(errorMessage) {
    init {
        this.errorMessage = if (useDefaultErrorText){
            clmEditText?.context?.getString(R.string.labels_cma_core_validation_fieldRequired) ?: ""
        }else{
            errorMessage
        }
    }

    override fun validate(text: CharSequence) : Boolean {
        // Whitespace-only input such as "   " fails this check.
        return !text.trim().isBlank()
    }

}
