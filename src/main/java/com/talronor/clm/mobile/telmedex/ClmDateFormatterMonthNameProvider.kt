/*
 * Supplies a date formatter that shows dates as day, abbreviated month name and year, while its
 * other patterns keep defaults.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object ClmDateFormatterMonthNameProvider : (NoArgBindingKodein) -> ClmDateFormatter {

    override fun invoke(binding: NoArgBindingKodein): ClmDateFormatter {
        return ClmDateFormatter(appDateFormat = "dd MMM yyyy")
    }

}
