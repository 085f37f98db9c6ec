/*
 * Builds the detail rows for a return transaction from a TelmedexTransaction, with labels resolved
 * once from resources when the creator is constructed. createDetailsList normalizes signs before
 * display: the paid total is forced non-negative and redeemed points non-positive, while earned
 * points are shown as stored. Blank location and identifier fall back to a dash. Money goes
 * through TelmedexTransactionTextUtils with the transaction's currency code. Eight rows are always
 * returned in a fixed order.
 */
package com.talronor.clm.mobile.telmedex.transactions.presentation.details.creator

import android.content.Context
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexTransaction
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexTransactionDetailsDefaultType
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexTransactionDetailsType
import com.talronor.clm.mobile.telmedex.transactions.presentation.util.TelmedexTransactionTextUtils
import com.talronor.clm.mobile.telmedex.util.TelmedexDateUtils
import com.talronor.clm.mobileapp.core.data.model.Dictionary

class TelmedexTransactionReturnDetailsCreator(
    context: Context
) : TelmedexTransactionsContract.TelmedexTransactionDetailsCreator {

    private val dateLabel = context.getString(R.string.labels_transactionsDetails_label_date)

    private val brandLabel = context.getString(R.string.labels_transactionsDetails_label_brand)

    private val locationLabel = context.getString(R.string.labels_transactionsDetails_label_location)

    /**
     * Fallback text used when location or card identifier is blank.
     */
    private val dashSign = context.getString(R.string.labels_transactionsDetails_label_dash)

    private val totalPaidLabel = context.getString(R.string.labels_transactionsDetails_label_totalPaid)

    private val pointsRedeemedLabel =
        context.getString(R.string.labels_transactionsDetails_label_pointsRedeemed)

    private val pointsEarnedLabel =
        context.getString(R.string.labels_transactionsDetails_label_pointsEarned)

    private val statusLabel = context.getString(R.string.labels_transactionsDetails_label_status)

    private val cardAuraLabel = context.getString(R.string.labels_transactionsDetails_label_cardAura)


    override fun createDetailsList(
        transactionDetailsAndDictionary: Pair<TelmedexTransaction, List<Dictionary>>
    ): List<TelmedexTransactionDetailsType> {

        // The Dictionary list in the pair is not read.
        val (transaction, _) = transactionDetailsAndDictionary

        val currencyCode = transaction.currencyCode

        val dateText = TelmedexDateUtils.createDateWithTimeFromString(transaction.date)

        val dateSection = TelmedexTransactionDetailsDefaultType(
            dateLabel,
            dateText
        )

        val brandSection = TelmedexTransactionDetailsDefaultType(
            brandLabel,
            transaction.partnerName
        )

        // Location here comes from locationName, whereas the purchase and exchange details use
        // locationDescription.
        val locationSection = TelmedexTransactionDetailsDefaultType(
            locationLabel,
            transaction.locationName.ifBlank {
                dashSign
            }
        )

        // A return is shown with a positive amount paid back
        val totalPaidValue = if (transaction.totalValue < 0) {
            // Example: a totalValue of -25 becomes 25, while a positive value or zero is kept as
            // is, so the formatted total is never negative.
            transaction.totalValue * -1
        } else {
            transaction.totalValue
        }

        val totalPaidText = TelmedexTransactionTextUtils.createMoneyText(
            totalPaidValue,
            currencyCode
        )

        val totalPaidSection = TelmedexTransactionDetailsDefaultType(
            totalPaidLabel,
            totalPaidText
        )

        // Redeemed points of a return are shown as negative
        val pointsRedeemedValue = if (transaction.redeemedPoints > 0) {
            // Example: 100 redeemed points become -100, while zero or an already negative value
            // passes through unchanged, so the shown value is never positive.
            transaction.redeemedPoints * -1
        } else {
            transaction.redeemedPoints
        }

        val pointsRedeemedSection = TelmedexTransactionDetailsDefaultType(
            pointsRedeemedLabel,
            pointsRedeemedValue.toString()
        )

        // Earned points are shown exactly as stored, without the sign handling applied to the
        // total and redeemed values.
        val pointsEarnedSection = TelmedexTransactionDetailsDefaultType(
            pointsEarnedLabel,
            transaction.revisedEarnedPoints.toString()
        )

        val statusSection = TelmedexTransactionDetailsDefaultType(
            statusLabel,
            transaction.statusName
        )

        // A blank or whitespace-only identifierNo shows the dash.
        val cardAuraSection = TelmedexTransactionDetailsDefaultType(
            cardAuraLabel,
            transaction.identifierNo.ifBlank {
                dashSign
            }
        )

        // The total paid comes before the points, and redeemed points come before earned points,
        // unlike in the purchase and exchange details.
        return listOf(
            dateSection,
            brandSection,
            locationSection,
            totalPaidSection,
            pointsRedeemedSection,
            pointsEarnedSection,
            statusSection,
            cardAuraSection
        )
    }
}
