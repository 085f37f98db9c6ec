package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object ClmDateFormatterSlashDateProvider : (NoArgBindingKodein) -> ClmDateFormatter {

    override fun invoke(binding: NoArgBindingKodein): ClmDateFormatter {
        // The backend's dates are year-first (ISO), the shown ones day-first with slashes; date-time
        // patterns keep defaults.
        return ClmDateFormatter(apiDateFormat = "yyyy-MM-dd", appDateFormat = "dd/MM/yyyy")
    }

}
