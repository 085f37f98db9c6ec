/*
 * Supplies a date formatter that shows dates day-first with dots and shows date-times as time with
 * seconds first, then a slash-separated date. Its API patterns keep defaults.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object ClmDateFormatterDotDateTimeProvider : (NoArgBindingKodein) -> ClmDateFormatter {

    override fun invoke(binding: NoArgBindingKodein): ClmDateFormatter {
        return ClmDateFormatter(appDateFormat = "dd.MM.yyyy", appDateTimeFormat = "HH:mm:ss dd/MM/yyyy")
    }

}
