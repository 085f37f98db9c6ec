/*
 * Maps a transaction's type code to presentation choices: the label style, the visibility of two
 * icons, and whether details are offered. Each function switches only on the type code, except one
 * that also reads issuesCoupons. Supporting a new type means updating every relevant when.
 */
package com.talronor.clm.mobile.telmedex.transactions.presentation.util

import android.view.View

import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexTransaction
import com.talronor.clm.mobile.telmedex.util.style.TelmedexLabelStyles

object TelmedexTransactionUtils {

    /**
     * The listed codes get the LIGHT style. Any other code, known or not, falls through to DARK.
     */
    fun getDescriptionFirstLineStyle(transaction: TelmedexTransaction) =
            when(transaction.type) {
                "AZ",
                "BA",
                "BO",
                "CL",
                "CQ",
                "MM",
                "PR",
                "WA",
                "XD"
                -> TelmedexLabelStyles.BODY_4_REGULAR_ON_SURFACE_LIGHT
                else -> TelmedexLabelStyles.BODY_4_REGULAR_ON_SURFACE_DARK
            }

    /**
     * The first-line icon appears only for XD transactions that issue coupons. GONE, not
     * INVISIBLE, keeps the hidden icon from reserving layout space.
     */
    fun getDescriptionFirstLineImageVisibility(transaction: TelmedexTransaction) =
            if(transaction.type == "XD" && transaction.issuesCoupons)
                    View.VISIBLE else View.GONE

    fun getDescriptionSecondLineImageVisibility(transaction: TelmedexTransaction) =
            when(transaction.type) {
                "EC",
                "ER",
                "RE" -> View.VISIBLE
                else -> View.GONE
            }

    /**
     * Any code not listed here returns false, so unknown types never offer details.
     */
    fun isDetailsAvailable(transaction: TelmedexTransaction) =
            when(transaction.type) {
                "BR",
                "EC",
                "ER",
                "WC",
                "RE",
                "RF" -> true
                else -> false
            }
}
