package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object ClmDateFormatterIsoProvider : (NoArgBindingKodein) -> ClmDateFormatter {

    override fun invoke(binding: NoArgBindingKodein): ClmDateFormatter {
        // Display and ISO patterns are identical, so both render year-first with seconds in the
        // time.
        return ClmDateFormatter(
            isoDateFormat = "yyyy-MM-dd",
            isoDateTimeFormat = "yyyy-MM-dd HH:mm:ss",
            dateFormat = "yyyy-MM-dd",
            dateTimeFormat = "yyyy-MM-dd HH:mm:ss"
        )
    }

}
