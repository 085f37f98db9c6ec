/*
 * Kodein factory that ignores its argument and returns a new ClmDateFormatter, built from the four
 * fixed date patterns below, on each call.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object ClmDateFormatterBinding : (NoArgBindingKodein) -> ClmDateFormatter {
    override fun invoke(binding: NoArgBindingKodein): ClmDateFormatter {
        return ClmDateFormatter(
            "yyyy-MM-dd",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "dd/MM/yyyy",
            "HH:mm dd/MM/yyyy"
        )
    }
}
