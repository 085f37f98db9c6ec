/*
 * Date helpers: day counts with Joda-Time, formatting with SimpleDateFormat that logs failures and
 * returns an empty string, and conversion to the epoch millis of the day's start in the default
 * time zone.
 */
package com.talronor.clm.mobileapp.core.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

/**
 * endDate must be yyyy-MM-dd or the parser throws; the result is negative when endDate is earlier
 * and 0 for the same day.
 */
fun LocalDate.daysTo(endDate: String): Int{
    val formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
    val endDateTime = formatter.parseLocalDate(endDate)
    val days = Days.daysBetween(this, endDateTime)
    return days.days
}

fun Date.ToFormat(format: String): String {
    var formattedDate = ""
    try {
        val dateFormat = SimpleDateFormat(format)
        formattedDate = dateFormat.format(this)
    } catch (exception: Exception) {
        ClmLogger.log(exception.toString())
    }
    return formattedDate
}

/**
 * Parses date with patternFrom and writes it with patternTo; a parse or pattern failure is logged
 * and gives an empty string.
 */
fun Date.getDateFormattedForPattern(date: String, patternFrom: String, patternTo: String): String {
    var formattedDate = ""

    try {
        val sdf = SimpleDateFormat(patternFrom)
        val dateS = sdf.parse(date)
        val formatter = SimpleDateFormat(patternTo)
        formattedDate = formatter.format(dateS)
    } catch (exception: Exception) {
        ClmLogger.log(exception.toString())
    }

    return formattedDate
}

/**
 * Parses the string as an ISO date-time, then zeroes the time fields in the default time zone.
 */
fun String.setTimeToMidnight(): Long {
    val date = this
    return Calendar.getInstance().apply {
        time = DateTime(date).toDate()
        timeZone = TimeZone.getDefault()
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}

fun Date.setTimeToMidnight(): Long {
    val date = this
    return Calendar.getInstance().apply {
        time = DateTime(date).toDate()
        timeZone = TimeZone.getDefault()
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}
