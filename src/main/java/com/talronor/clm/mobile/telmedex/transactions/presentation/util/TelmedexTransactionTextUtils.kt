/*
 * Builds the localized display text for transaction rows from raw values and a Context. Each
 * helper stands alone and reads string resources. Dates are formatted by TelmedexDateUtils and
 * amounts by ClmTextUtils. The smiles helper returns a SpannableString with the number in bold,
 * and the others return plain strings.
 */
package com.talronor.clm.mobile.telmedex.transactions.presentation.util

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.util.TelmedexDateUtils
import com.talronor.clm.mobileapp.core.util.ClmTextUtils

object TelmedexTransactionTextUtils {

    fun createDateText(date: String, context: Context) : String {
        // The raw date goes through dateTimeFormatterString first, and the formatted result fills
        // the resource's format argument.
        return context.getString(R.string.transactions_date_prefix,
                TelmedexDateUtils.dateTimeFormatterString(date))
    }

    fun createTransactionIdText(transactionId: String, context: Context) : String {
        return context.getString(R.string.transactions_transaction_id_prefix,
                transactionId)
    }

    fun createTransactionNoText(transactionNo: String, context: Context): String {
        // Unlike the id helper, the resource is read without arguments and the number is appended
        // after it, so this resource works as a literal prefix.
        return context.getString(R.string.transactions_transaction_no_prefix) + transactionNo
    }

    fun createSmilesText(points: Long,
                         context: Context) : SpannableString {
        // A zero balance change gives an empty span, so the row shows no smiles text.
        if(points == 0L) return SpannableString("")
        // Only positive values get the plus resource. A negative value already carries its minus
        // from toString, so -5 becomes "-5" with no prefix.
        val smilesPrefix = if(points > 0) context.getString(R.string.transactions_smiles_plus) else ""
        // This shadows the Long parameter with its decimal text, which is both inserted into the
        // format and searched for below.
        val points = points.toString()
        val smilesText = smilesPrefix + context.getString(R.string.transactions_smiles_format,
                points)
        val spannable = SpannableString(smilesText)
        // The bold range is found by searching the combined text for the digits. For 120 it spans
        // the three characters "120", and for -5 it spans "-5", including the minus.
        val startIndex = smilesText.indexOf(points)
        spannable.setSpan(StyleSpan(Typeface.BOLD), startIndex,
                startIndex + points.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * The "0.000" pattern asks for three decimal digits. The currency code, EUR unless given, is
     * appended after a space.
     */
    fun createMoneyText(value: Number, currencyCode: String = "EUR") =
            ClmTextUtils.getNumberFormattedString(value, "0.000",
                    suffix = " $currencyCode")

    fun createTransactionValueText(value: Number, type: String, context: Context, currencyCode: String): String {
        // Only types ER and EM show an amount. Every other type, including unknown codes, shows
        // the empty-value resource.
        return if(type == "ER"
            || type == "EM") {
            createMoneyText(value, currencyCode)
        } else context.getString(R.string.transactions_empty_value)
    }

    /**
     * The status string goes into the voucher status resource as it is, without being translated
     * or mapped.
     */
    fun createCouponsStatusText(status: String, context: Context) =
            context.getString(R.string.transactions_details_voucher_status, status)
}
