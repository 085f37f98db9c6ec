package com.talronor.clm.mobileapp.core.domain.time

import android.content.Context
import android.text.format.DateUtils
import java.util.Date

class TimeLeftFormatterImpl: TimeLeftFormatter {

    /**
     * Returns difference between current time and [Date]
     *
     * @param context
     * @param toDate [Date] that time is calculated to
     * @return relative time in text form
     *
     * @see [DateUtils.getRelativeDateTimeString]
     */
    override fun getTimeLeft(context: Context?, toDate: Date): String =
        DateUtils.getRelativeDateTimeString(
            context,
            toDate.time,
            DateUtils.MINUTE_IN_MILLIS,
            DateUtils.YEAR_IN_MILLIS,
            0 ).toString()
}
