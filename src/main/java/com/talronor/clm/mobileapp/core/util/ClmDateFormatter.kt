/*
 * Converts between Date values, epoch milliseconds and strings using two pairs of patterns. The
 * API patterns are written with the US locale, and the app patterns for display are written with
 * the default locale. Parsing logs and returns null on any failure, while formatting a null date
 * yields an empty string. As a result, the string-based parseAndFormat helpers return an empty
 * string for unparseable input.
 */
package com.talronor.clm.mobileapp.core.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ClmDateFormatter(
        val apiDateFormat: String = CLM_DATE_FORMAT,
        val apiDateTimeFormat: String = CLM_DATE_TIME_FORMAT,
        val appDateFormat: String = APP_DATE_FORMAT,
        val appDateTimeFormat: String = APP_DATE_TIME_FORMAT) {

    fun parseDate(dateString: String): Date? {
        return parse(dateString, apiDateFormat)
    }

    fun parseDateTime(dateTimeString: String): Date? {
        // The Z of an API date-time such as ...T10:00:00Z becomes an explicit +00:00 offset before
        // parsing with a pattern whose zone letter is Z.
        return parse(convertToUfcFormat(dateTimeString), apiDateTimeFormat)
    }

    fun serializeDate(date: Date?): String {
        return serialize(date, apiDateFormat)
    }

    fun serializeDateTime(dateTime: Date?): String {
        return serialize(dateTime, apiDateTimeFormat)
    }

    /**
     * Defaults to the display pattern dd/MM/yyyy, not the API one; returns null if the text does
     * not match.
     */
    fun parseDateLong(dateString: String, formatString: String = APP_DATE_FORMAT): Long?  {
        return parseLong(dateString, formatString)
    }

    fun formatDate(date: Date?): String {
        return format(date, appDateFormat)
    }

    fun formatDateTime(dateTime: Date?): String {
        return format(dateTime, appDateTimeFormat)
    }

    /**
     * A null millisecond value is serialized as the current date, because the private parse maps
     * null to now.
     */
    fun parseAndSerializeDate(dateLong: Long?): String {
        return serializeDate(parse(dateLong))
    }

    fun parseAndFormatDate(dateLong: Long?): String {
        return formatDate(parse(dateLong))
    }

    fun parseAndSerializeDateTime(dateLong: Long?): String {
        return serializeDateTime(parse(dateLong))
    }

    fun parseAndFormatDateTime(dateLong: Long?): String {
        return formatDateTime(parse(dateLong))
    }

    fun parseAndFormatDate(dateString: String): String {
        return format(parseDate(dateString), appDateFormat)
    }

    fun parseAndFormatDateTime(dateTimeString: String): String {
        return format(parseDateTime(dateTimeString), appDateTimeFormat)
    }

    /**
     * Subtracts days, then months, then years from the current time. With all defaults it returns
     * now. The order matters at month ends, because subtracting a month can clamp the day.
     */
    fun getEarlierDateLong(numberDay: Int = 0, numberMonth: Int = 0, numberYear: Int = 0): Long {
        val cal: Calendar = Calendar.getInstance()
        cal.time = Date(System.currentTimeMillis())
        cal.add(Calendar.DAY_OF_YEAR, -numberDay)
        cal.add(Calendar.MONTH, -numberMonth)
        cal.add(Calendar.YEAR, -numberYear)
        return cal.timeInMillis
    }

    fun getEarlierDate(numberDay: Int = 0, numberMonth: Int = 0, numberYear: Int = 0): Date {
        val cal: Calendar = Calendar.getInstance()
        cal.time = Date(System.currentTimeMillis())
        cal.add(Calendar.DAY_OF_YEAR, -numberDay)
        cal.add(Calendar.MONTH, -numberMonth)
        cal.add(Calendar.YEAR, -numberYear)
        return cal.time
    }

    private fun parse(dateLong: Long?): Date? {
        try {
            return if (dateLong == null) Date() else Date(dateLong)
        } catch (e: Exception) {
            ClmLogger.log("Date parse error: $e")
            return null
        }
    }

    private fun parseLong(dateString: String, formatString: String): Long? {
        try {
            // A new formatter is built per call, so no SimpleDateFormat instance is shared between
            // callers; the class is not thread-safe.
            val formatter = SimpleDateFormat(formatString, Locale.getDefault())
            return formatter.parse(dateString).time
        } catch (e: Exception) {
            ClmLogger.log("Date parse error: $e")
            return null
        }
    }

    fun parse(dateString: String, formatString: String): Date? {
        try {
            val formatter = SimpleDateFormat(formatString, Locale.getDefault())
            return formatter.parse(dateString)
        } catch (e: Exception) {
            ClmLogger.log("Date parse error: $e")
            return null
        }
    }

    private fun format(date: Date?, formatString: String): String {
        val formatter = SimpleDateFormat(formatString, Locale.getDefault())
        return if (date != null) formatter.format(date) else ""
    }

    private fun formatLocaleUS(date: Date?, formatString: String): String {
        // The US locale keeps serialized digits and symbols independent of the device language.
        val formatter = SimpleDateFormat(formatString, Locale.US)
        return if (date != null) formatter.format(date) else ""
    }

    private fun serialize(date: Date?, formatString: String): String {
        return formatLocaleUS(date, formatString)
    }

    private fun convertToUfcFormat(dateTime: String): String {
        // Replaces every Z in the string, not only a trailing one.
        return dateTime.replace("Z", "+00:00")
    }

    companion object {
        const val CLM_DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ"
        const val CLM_DATE_FORMAT = "yyyy-MM-dd"
        const val APP_DATE_FORMAT = "dd/MM/yyyy"
        const val APP_DATE_TIME_FORMAT = "HH:mm dd/MM/yyyy"
    }
}
