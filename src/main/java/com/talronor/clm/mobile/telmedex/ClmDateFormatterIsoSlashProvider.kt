/*
 * Supplies a date formatter that reads and writes API values in year-first patterns but shows
 * dates day-first with slashes.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object ClmDateFormatterIsoSlashProvider : (NoArgBindingKodein) -> ClmDateFormatter {

    override fun invoke(binding: NoArgBindingKodein): ClmDateFormatter {
        // The shown date-time puts the 24-hour time first and has no seconds, so seconds in API
        // values are not displayed.
        return ClmDateFormatter(
            apiDateFormat = "yyyy-MM-dd",
            apiDateTimeFormat = "yyyy-MM-dd HH:mm:ss",
            appDateFormat = "dd/MM/yyyy",
            appDateTimeFormat = "HH:mm dd/MM/yyyy"
        )
    }

}
