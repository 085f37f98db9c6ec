/*
 * Declares the dictionary contract extended with an sflId, plus three constant dictionary code
 * strings.
 */
package com.talronor.clm.mobile.telmedex.util.dictionary.data.model

import com.talronor.clm.mobileapp.core.data.model.Dictionary

interface TelmedexDictionary: Dictionary {

    companion object {
        const val PHONE_PREFIX = "EXT_PHONE_PREFIX"
        const val CURRENCIES = "EXT_CURRENCIES"
        const val OFFERS_TAGS = "OFFERS_TAGS"
    }

    val sflId: String
}
