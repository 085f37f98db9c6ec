/*
 * Converts dates between backend strings, Date objects and display text, and compares Date or
 * millisecond values with the current moment. Formatters are created on every call, so no
 * SimpleDateFormat instance is shared between callers. The string methods catch any exception, so
 * null, unparsable or unformattable input yields an empty string or a null Date. Timestamps with a
 * literal Z are read as UTC, while plain day patterns use the default time zone except in
 * dateFormatterString.
 */
package com.talronor.clm.mobile.telmedex.util

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TelmedexDateUtils {

    fun dateTimeFormatterString(date: String?): String {
        // Example: in a UTC+2 default zone, 2024-03-05T23:30:00Z is shown as 6 March at 01:30,
        // because the output formatter uses the device zone.
        val sourceFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        sourceFormat.setTimeZone(TimeZone.getTimeZone("UTC"))
        val outFormat = SimpleDateFormat.getDateTimeInstance(
            DateFormat.SHORT,
            DateFormat.SHORT,
            Locale.getDefault()
        )
        return try {
            // The pattern expects Z right after the seconds, so a timestamp with fractional
            // seconds such as .123Z fails to parse and returns an empty string.
            outFormat.format(sourceFormat.parse(date))
        } catch (e: Exception) {
            ""
        }
    }

    fun dateFormatterString(date: String?): String {
        // Parses to midnight UTC. The output formatter also uses UTC, so the calendar date is kept.
        val sourceFormat = SimpleDateFormat("yyyy-MM-dd")
        sourceFormat.timeZone = TimeZone.getTimeZone("UTC")
        val outFormat = SimpleDateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault())
        outFormat.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            outFormat.format(sourceFormat.parse(date))
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * dateTime is epoch milliseconds, shown in the default time zone; style is a DateFormat
     * constant such as SHORT, MEDIUM or LONG.
     */
    fun dateFormatterDateToDescriptiveString(
        customerCountryCode: String,
        dateTime: Long,
        style: Int = DateFormat.MEDIUM
    ): String {
        val locale = Locale(customerCountryCode)
        val calendar = Calendar.getInstance(locale)
        calendar.timeInMillis = dateTime
        val outFormat = SimpleDateFormat.getDateInstance(style, locale)
        return try {
            outFormat.format(calendar.time)
        } catch (e: Exception) {
            ""
        }
    }

    fun dateFormatterDateToString(date: Date?): String {
        val outFormat = SimpleDateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault())
        return try {
            // A null date throws inside format and ends as an empty string.
            outFormat.format(date)
        } catch (e: Exception) {
            ""
        }
    }

    fun changeLocalDateToYearMonthDay(date: String?): String {
        // Reads the short date form of the default locale, so the accepted input follows the
        // device locale: under en_US, 3/5/24 becomes 2024-03-05.
        val calendar = SimpleDateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault())
        val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return try {
            outputFormat.format(calendar.parse(date))
        } catch (e: Exception) {
            ""
        }
    }

    fun parseDateDayMonthYear(date: String?): Date? {
        // Parsing is lenient, so 31/02/2024 rolls over to 2 March 2024 instead of failing.
        val formatter = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        return try {
            formatter.parse(date)
        } catch (e: Exception) {
            null
        }
    }

    fun parseDateYearMonthDay(date: String?): Date? {
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return try {
            formatter.parse(date)
        } catch (e: Exception) {
            null
        }
    }

    fun parseDateYearMonthDayFilter(date: String?): Date? {
        // The pattern reads month, day and a two-digit year: 03-05-24 gives 5 March 2024, with the
        // century picked from a window around the present.
        val formatter = SimpleDateFormat("MM-dd-yy", Locale.getDefault())
        return try {
            formatter.parse(date)
        } catch (e: Exception) {
            null
        }
    }

    fun createDateDayMonthYear(date: Date): String {
        val formatter = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        return try {
            formatter.format(date)
        } catch (e: Exception) {
            ""
        }
    }

    fun createDateYearMonthDay(date: Date): String {
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return try {
            formatter.format(date)
        } catch (e: Exception) {
            ""
        }
    }

    fun createDateWithTimeFromString(date: String?): String {
        val sourceFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        // Example: with a UTC default zone, 2024-03-05T10:15:00Z becomes 10:15 05/03/2024; other
        // zones shift the hour and possibly the day.
        sourceFormat.setTimeZone(TimeZone.getTimeZone("UTC"))
        val outFormat = SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.getDefault())
        return try {
            outFormat.format(sourceFormat.parse(date))
        } catch (e: Exception) {
            ""
        }
    }

    fun createDateFromString(date: String?): String {
        // Same UTC parse as createDateWithTimeFromString, but only the local day is kept, so a
        // late-evening UTC time shows the next day in zones east of UTC.
        val sourceFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        sourceFormat.setTimeZone(TimeZone.getTimeZone("UTC"))
        val outFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        return try {
            outFormat.format(sourceFormat.parse(date))
        } catch (e: Exception) {
            ""
        }
    }

    fun changeYearMonthDayToDayMonthYear(date: String?): String {
        val formatterFrom = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val formatterTo = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        return try {
            formatterTo.format(formatterFrom.parse(date))
        } catch (e: Exception) {
            ""
        }
    }

    fun changeDayMonthYearToYearMonthDay(date: String?): String {
        // Inverse of changeYearMonthDayToDayMonthYear: 05-03-2024 becomes 2024-03-05.
        val formatterFrom = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        val formatterTo = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return try {
            formatterTo.format(formatterFrom.parse(date))
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Parsing and formatting share the default zone, so the day comes out as written: 2024-03-05
     * gives 05, and getMonth and getYear give 03 and 2024 the same way.
     */
    fun getDay(date: String?): String {
        val formatterFrom = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val formatterTo = SimpleDateFormat("dd", Locale.getDefault())
        return try {
            formatterTo.format(formatterFrom.parse(date))
        } catch (e: Exception) {
            ""
        }
    }

    fun getMonth(date: String?): String {
        val formatterFrom = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val formatterTo = SimpleDateFormat("MM", Locale.getDefault())
        return try {
            formatterTo.format(formatterFrom.parse(date))
        } catch (e: Exception) {
            ""
        }
    }

    fun getYear(date: String?): String {
        val formatterFrom = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val formatterTo = SimpleDateFormat("yyyy", Locale.getDefault())
        return try {
            formatterTo.format(formatterFrom.parse(date))
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * A null start means inactive, and a null end leaves the range open. Both bounds are inclusive
     * and compared to the current millisecond, not to calendar days, so an end set to today's
     * midnight is already past by the afternoon.
     */
    fun isActiveToday(dateStart: Date?, dateEnd: Date?): Boolean {
        if (dateStart == null) return false
        val today = Calendar.getInstance()
        val validFrom = Calendar.getInstance()
        val validTo = Calendar.getInstance()
        validFrom.timeInMillis = dateStart.time
        return if (dateEnd == null) {
            validFrom <= today
        } else {
            validTo.timeInMillis = dateEnd.time
            validFrom <= today && validTo >= today
        }
    }

    /**
     * True only when strictly later than now; a null start counts as not in the future.
     */
    fun isInFuture(dateStart: Date?): Boolean {
        if (dateStart == null) return false
        val today = Calendar.getInstance()
        val validFrom = Calendar.getInstance()
        validFrom.timeInMillis = dateStart.time
        return validFrom > today
    }

    fun isInFuture(dateStart: Long?): Boolean {
        if (dateStart == null) return false
        val today = Calendar.getInstance()
        val validFrom = Calendar.getInstance()
        validFrom.timeInMillis = dateStart
        return validFrom > today
    }

    /**
     * True only when strictly earlier than now; null counts as not past.
     */
    fun isInPast(dateEnd: Date?): Boolean {
        if (dateEnd == null) return false
        val today = Calendar.getInstance()
        val validTo = Calendar.getInstance()
        validTo.timeInMillis = dateEnd.time
        return validTo < today
    }

    /**
     * Blank or null input gives an empty string; otherwise 1990-07-15 becomes 15/07/1990.
     */
    fun convertJSONToQEFormat(inputBirthDate: String?): String {
        return if (inputBirthDate.isNullOrBlank()) {
            ""
        } else {
            // A non-blank value that does not parse as yyyy-MM-dd makes parseDateYearMonthDay
            // return null, and the non-null assertion then throws NullPointerException to the
            // caller.
            val date = parseDateYearMonthDay(inputBirthDate)!!
            createDateDayMonthYear(date)
        }
    }

}
