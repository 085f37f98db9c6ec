/*
 * Passes only when every validator accepts the text, stopping at the first failure. That
 * validator's message, even a blank one, is copied into errorMessage, and an empty array passes.
 * addValidator rebuilds the fixed-size array with the new validator appended.
 */
package com.talronor.clm.mobileapp.core.util.components

class CLMCombinedValidator(private var validators: Array<CLMValidator>, errorMessage: String = "") : CLMValidator(errorMessage = errorMessage) {

    constructor(vararg validators: CLMValidator) : this(arrayOf(*validators))

    fun addValidator(validator: CLMValidator) {
        val validatorsList = validators.toMutableList()
        validatorsList.add(validator)
        validators = validatorsList.toTypedArray()
    }

    override fun validate(text: CharSequence): Boolean = with(validators) {
        forEach {
            if (!it.validate(text)) {
                errorMessage = it.errorMessage
                return false
            }
        }
        return true
    }

}
