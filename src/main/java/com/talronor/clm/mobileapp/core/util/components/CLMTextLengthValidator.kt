package com.talronor.clm.mobileapp.core.util.components

/**
 * Valid when the text has between minLength and maxLength characters.
 */
class CLMTextLengthValidator(
    private val minLength: Int,
    private val maxLength: Int,
    errorMessage: String = ""
) : CLMValidator(errorMessage) {

    override fun validate(text: CharSequence): Boolean = text.length in minLength..maxLength
}
