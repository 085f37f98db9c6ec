/*
 * Passes when any one of its validators accepts the text, checking them in order and stopping at
 * the first success. On failure, errorMessage becomes the last non-blank message among the failing
 * validators. For example, A failing with "a" and then B failing with "" leaves "a". An empty
 * array always fails.
 */
package com.talronor.clm.mobileapp.core.util.components

class CLMCombinedOrValidator(
    private var validators: Array<CLMValidator>,
    errorMessage: String = "",
    val useDefaultErrorText: Boolean = false
) : CLMValidator(
    errorMessage = errorMessage
) {
    override fun skipInit(skipInitialValue: Boolean): Long {
        return 0L
    }

    fun addValidator(validator: CLMValidator) {
        val validatorsList = validators.toMutableList()
        validatorsList.add(validator)
        validators = validatorsList.toTypedArray()
    }

    override fun validate(text: CharSequence): Boolean {
        validators.forEach {
            if (it.validate(text))
                return true
            else {
                if (it.errorMessage.isNotBlank())
                    errorMessage = it.errorMessage
            }
        }
        return false
    }

    /**
     * After the base reset, a blank attached field also gets its default hint colour back.
     */
    override fun setNullError() {
        super.setNullError()
        clmEditText?.let {
            if (it.text?.isBlank() == true) {
                it.setDefaultHintColor()
            }
        }
    }

}
