/*
 * Returns true only when the regex matches the entire input string.
 */
package com.talronor.clm.mobileapp.enroll.presentation

class EnrollValidationHelper {
    companion object {
        fun validateInput(editText: String, regex: Regex): Boolean {
            return regex.matches(editText)
        }
    }
}
