/*
 * Validates text by requiring the whole input to match a regex, compiled with Pattern flags when
 * given, and fixes its error message at construction.
 */
package com.talronor.clm.mobileapp.core.util.components

import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.util.ClmLogger
import java.util.regex.Pattern

class CLMRegexValidator(
        regex: String,
        useDefaultErrorText: Boolean = false,
        errorMessage: String = "",
        flag: Int? = null
) : CLMValidator(errorMessage) {
    private val pattern: Pattern
    override var errorMessage: String = errorMessage

    init {
        // An invalid regex falls back to a pattern that accepts everything
        pattern = try {
            if (null == flag) {
                Pattern.compile(regex)
            } else {
                Pattern.compile(regex, flag)
            }
        } catch (e: Exception) {
            ClmLogger.log("CLMRegexValidator pattern compile error: $e")
            // With matches() and no DOTALL flag, this fallback still rejects text that contains a
            // line terminator.
            Pattern.compile("^.*$")
        }
        this.errorMessage = if (useDefaultErrorText) {
            // Falls back to an empty message when clmEditText or its context is null at
            // construction.
            clmEditText?.context?.getString(R.string.labels_cma_core_validation_pattern) ?: ""
        } else {
            this.errorMessage
        }
    }

    override fun validate(text: CharSequence): Boolean {
        return pattern.matcher(text).matches()
    }
}
