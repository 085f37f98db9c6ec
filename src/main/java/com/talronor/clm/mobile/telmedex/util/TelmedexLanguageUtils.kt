/*
 * Holds a shared Unicode normalization form, NFKD, for use with java.text.Normalizer.
 */
package com.talronor.clm.mobile.telmedex.util

import java.text.Normalizer

class TelmedexLanguageUtils {
    companion object {
        val normalizerForm: Normalizer.Form = Normalizer.Form.NFKD
    }
}
