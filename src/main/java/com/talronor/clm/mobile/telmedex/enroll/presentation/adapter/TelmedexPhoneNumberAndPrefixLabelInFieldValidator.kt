/*
 * Checks the spinner's selected prefix joined with the typed text against a regex compiled once at
 * construction, while text equal to fieldLabel passes without being checked.
 */
package com.talronor.clm.mobile.telmedex.enroll.presentation.adapter

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.components.CLMSpinner
import com.talronor.clm.mobileapp.core.util.components.CLMValidator
import java.util.regex.Pattern

class TelmedexPhoneNumberAndPrefixLabelInFieldValidator(
    useDefaultErrorText: Boolean = true,
    errorMessage: String = "",
    private val spinner: CLMSpinner,
    private val fieldLabel: String,
    regex: String,
    flag: Int? = null
) :
    CLMValidator(errorMessage) {
    /**
     * A malformed regex or bad flag is logged and replaced by "^.*$", which matches any input
     * without line breaks.
     */
    private val pattern = try {
        flag?.let { Pattern.compile(regex, it) } ?: Pattern.compile(regex)
    } catch (e: Exception) {
        ClmLogger.log("TelmedexPhoneNumberAndPrefixValidator pattern compile error: $e")
        Pattern.compile("^.*$")
    }

    override fun validate(text: CharSequence): Boolean {
        // The prefix is prepended with no separator, so "+48" and "123456789" give "+48123456789";
        // a null or non-String selected item throws.
        val phoneNumber = StringBuilder(spinner.selectedItem as String).append(text).toString()
        return (text == fieldLabel) || pattern.matcher(phoneNumber).matches()
    }

    override var errorMessage: String = errorMessage

    init {
        this.errorMessage = if (useDefaultErrorText) clmEditText?.context?.getString(R.string.labels_cma_core_validation_phone) ?: this.errorMessage else this.errorMessage
    }
}
