/*
 * Formats numbers into display strings with configurable separators, grouping, rounding, prefix
 * and suffix, and turns trimmed HTML text into a styled Spanned, choosing the HTML call by Android
 * version.
 */
package com.talronor.clm.mobileapp.core.util

import android.os.Build
import android.text.Html
import android.text.Spanned

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object ClmTextUtils {
    const val DEFAULT_NUMBER_FORMAT: String = "###,###.##"
    const val DEFAULT_DECIMAL_SEPARATOR: Char = '.'
    const val DEFAULT_GROUPING_SEPARATOR: Char = ' '
    const val DEFAULT_GROUPING_SIZE: Int = 3
    /**
     * Grouping is off by default, so the grouping separator and size only take effect when a
     * caller enables it.
     */
    const val DEFAULT_USEING_GROUPING: Boolean = false
    const val DEFAULT_PREFIX: String = ""
    const val DEFAULT_SUFFIX: String = ""
    const val DEFAULT_ACCEPT_ZEROS: Boolean = false
    /**
     * A null value gives an empty string. With the defaults, 1234.567 gives "1234.57"; with
     * roundDown it gives "1234.56"; with suffix "pts" it gives "1234.57 pts", because only the
     * suffix gets a separating space.
     */
    fun getNumberFormattedString(value: Number?,
                                 pattern: String = DEFAULT_NUMBER_FORMAT,
                                 decimalSeparator: Char = DEFAULT_DECIMAL_SEPARATOR,
                                 groupingSeparator: Char = DEFAULT_GROUPING_SEPARATOR,
                                 prefix: String = DEFAULT_PREFIX,
                                 suffix: String = DEFAULT_SUFFIX,
                                 acceptZeros: Boolean = DEFAULT_ACCEPT_ZEROS,
                                 groupingSize: Int = DEFAULT_GROUPING_SIZE,
                                 groupingUsed: Boolean = DEFAULT_USEING_GROUPING,
                                 roundDown: Boolean = false
    ): String {
        if(value == null)
            return ""

        // Symbols start from English and only the two separators are replaced.
        val dfs = DecimalFormatSymbols(Locale.ENGLISH)
        dfs.decimalSeparator = decimalSeparator
        dfs.groupingSeparator = groupingSeparator
        val numberFormat = DecimalFormat(pattern, dfs)
        numberFormat.groupingSize = groupingSize
        numberFormat.isGroupingUsed = groupingUsed
        if (roundDown) numberFormat.roundingMode = java.math.RoundingMode.DOWN
        var formattedStr = "${prefix}${numberFormat.format(value)}"

        if(suffix.isNotEmpty()) formattedStr = "${formattedStr} ${suffix}"
        return formattedStr
    }

    /**
     * On API 24 and above compact mode is used; older versions use the flagless call.
     */
    fun fromHtml(text: String): Spanned =
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(text.trim(), Html.FROM_HTML_MODE_COMPACT)
        else Html.fromHtml(text.trim())
}
