/*
 * Matches the spinner's selected prefix joined with the typed text against a regex compiled once
 * at construction, optionally using the default phone error message.
 */
package com.talronor.clm.mobile.telmedex.enroll.presentation.adapter

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.components.CLMSpinner
import com.talronor.clm.mobileapp.core.util.components.CLMValidator
import java.util.regex.Pattern

class TelmedexPhoneNumberAndPrefixValidator(
    useDefaultErrorText: Boolean = true,
    errorMessage: String = "",
    private val spinner: CLMSpinner,
    regex: String,
    flag: Int? = null
) :
    CLMValidator(errorMessage) {
    /**
     * An invalid regex or flag is logged and replaced by "^.*$", which accepts any single-line
     * input.
     */
    private val pattern = try {
        flag?.let { Pattern.compile(regex, it) } ?: Pattern.compile(regex)
    } catch (e: Exception) {
        ClmLogger.log("TelmedexPhoneNumberAndPrefixValidator pattern compile error: $e")
        Pattern.compile("^.*$")
    }

    override fun validate(text: CharSequence): Boolean {
        val phoneNumber = StringBuilder(spinner.selectedItem as String).append(text).toString()
        // matches() needs the whole prefixed string to fit, so a pattern written for the bare
        // number fails once a prefix like "+48" is in front of it.
        return pattern.matcher(phoneNumber).matches()
    }

    override var errorMessage: String = errorMessage

    init {
        this.errorMessage = if (useDefaultErrorText) clmEditText?.context?.getString(R.string.labels_cma_core_validation_phone) ?: this.errorMessage else this.errorMessage
    }
}
