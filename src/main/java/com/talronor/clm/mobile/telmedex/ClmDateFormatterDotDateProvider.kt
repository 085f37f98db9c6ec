/*
 * Supplies a date formatter for Kodein whose API dates are day-first with dots, while its other
 * patterns keep the formatter's defaults.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object ClmDateFormatterDotDateProvider : (NoArgBindingKodein) -> ClmDateFormatter {

    override fun invoke(binding: NoArgBindingKodein): ClmDateFormatter {
        return ClmDateFormatter(apiDateFormat = "dd.MM.yyyy")
    }

}
