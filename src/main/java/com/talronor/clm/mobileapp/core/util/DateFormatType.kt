/*
 * Date pattern strings. DATE_FORMAT_3 uses year-month-day order.
 */
package com.talronor.clm.mobileapp.core.util

enum class DateFormatType(val type: String) {
    DATE_FORMAT_1("dd/MM/yyyy"),
    DATE_FORMAT_2("dd-MM-yyyy"),
    DATE_FORMAT_3("yyyy-MM-dd")
}
