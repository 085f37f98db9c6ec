/*
 * Accepts a birth date typed as "dd MMM yyyy" only if at least minAge full years have passed since
 * it, using a formatter pulled from the context's Kodein injector.
 */
package com.talronor.clm.mobile.telmedex.enroll.presentation.adapter

import android.content.Context
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.talronor.clm.mobileapp.core.util.components.CLMValidator
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import org.joda.time.DateTime
import org.joda.time.Years

class TelmedexMinimalAgeValidator(useDefaultErrorText: Boolean = true, errorMessage: String = "", private val minAge: String = "18", context: Context) :
    CLMValidator(errorMessage) {

    private var dateFormatter: ClmDateFormatter = context.injector().kodein.instance("TELMEDEX_DATE_FORMATTER_6")

    override fun validate(text: CharSequence): Boolean {
        val currDate = DateTime.now()
        val userDate = DateTime(dateFormatter.parse(text.toString(), "dd MMM yyyy"))
        // Years.yearsBetween counts whole years only, so a date one day short of 18 years ago
        // yields 17 and fails the default minAge.
        val period = Years.yearsBetween(userDate, currDate)
        // minAge is parsed on every call, and a non-numeric value throws NumberFormatException.
        return period.years >= minAge.toInt()
    }

    override var errorMessage: String = errorMessage

    init {
        this.errorMessage = if (useDefaultErrorText) clmEditText?.context?.getString(R.string.labels_cma_core_validation_pattern) ?: this.errorMessage else this.errorMessage
    }
}
