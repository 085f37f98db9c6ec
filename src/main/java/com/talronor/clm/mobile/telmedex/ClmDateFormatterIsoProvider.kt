/*
 * Supplies a date formatter that uses year-first ISO-style patterns on both the API and the app
 * side, so shown values match the backend text.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object ClmDateFormatterIsoProvider : (NoArgBindingKodein) -> ClmDateFormatter {

    override fun invoke(binding: NoArgBindingKodein): ClmDateFormatter {
        // Date-times join the date and the 24-hour time with a space, not the ISO "T" separator.
        return ClmDateFormatter(
            apiDateFormat = "yyyy-MM-dd",
            apiDateTimeFormat = "yyyy-MM-dd HH:mm:ss",
            appDateFormat = "yyyy-MM-dd",
            appDateTimeFormat = "yyyy-MM-dd HH:mm:ss"
        )
    }

}
