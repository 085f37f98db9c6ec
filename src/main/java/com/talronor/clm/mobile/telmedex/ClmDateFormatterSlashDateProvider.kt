package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object ClmDateFormatterSlashDateProvider : (NoArgBindingKodein) -> ClmDateFormatter {

    override fun invoke(binding: NoArgBindingKodein): ClmDateFormatter {
        // The ISO pattern is day-first with slashes, the display pattern year-first; date-time
        // patterns keep defaults.
        return ClmDateFormatter(apiDateFormat = "dd/MM/yyyy", appDateFormat = "yyyy-MM-dd")
    }

}
