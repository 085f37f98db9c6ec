/*
 * Builds the detail rows for a purchase or exchange transaction, pairing labels resolved once from
 * resources at construction with values read from the TelmedexTransaction. createDetailsList
 * always returns the same eight rows in a fixed order: date, brand, location, exchange balance,
 * points earned, points redeemed, status and card identifier. Blank optional text falls back to a
 * dash. Money is formatted through TelmedexTransactionTextUtils with the transaction's currency
 * code. Point values are shown as stored, with no sign change.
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

class TelmedexTransactionPurchaseExchangeDetailsCreator(
    context: Context
) : TelmedexTransactionsContract.TelmedexTransactionDetailsCreator {

    private val dateLabel = context.getString(R.string.labels_transactionsDetails_label_date)

    private val brandLabel = context.getString(R.string.labels_transactionsDetails_label_brand)

    private val locationLabel = context.getString(R.string.labels_transactionsDetails_label_location)

    private val exchangeBalanceLabel =
        context.getString(R.string.labels_transactionsDetails_label_exchangeBalance)

    private val pointsEarnedLabel =
        context.getString(R.string.labels_transactionsDetails_label_pointsEarned)

    private val pointsRedeemedLabel =
        context.getString(R.string.labels_transactionsDetails_label_pointsRedeemed)

    private val statusLabel = context.getString(R.string.labels_transactionsDetails_label_status)

    private val cardAuraLabel = context.getString(R.string.labels_transactionsDetails_label_cardAura)

    /**
     * Fallback text shown for location and identifier when they are blank.
     */
    private val dashSign = context.getString(R.string.labels_transactionsDetails_label_dash)


    override fun createDetailsList(
        transactionDetailsAndDictionary: Pair<TelmedexTransaction, List<Dictionary>>
    ): List<TelmedexTransactionDetailsType> {

        // Only the transaction is used; the Dictionary list in the pair is ignored.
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

        // ifBlank also treats whitespace-only text as blank, so "  " shows the dash just like an
        // empty string.
        val locationSection = TelmedexTransactionDetailsDefaultType(
            locationLabel,
            transaction.locationDescription.ifBlank {
                dashSign
            }
        )

        // totalValue is passed unchanged, so a negative balance reaches the formatter still
        // negative, unlike the return details, which flip the sign.
        val exchangeBalanceText = TelmedexTransactionTextUtils.createMoneyText(
            transaction.totalValue,
            currencyCode
        )

        val exchangeBalanceSection = TelmedexTransactionDetailsDefaultType(
            exchangeBalanceLabel,
            exchangeBalanceText
        )

        // The earned row shows revisedEarnedPoints converted to plain text with toString.
        val pointsEarnedSection = TelmedexTransactionDetailsDefaultType(
            pointsEarnedLabel,
            transaction.revisedEarnedPoints.toString()
        )

        val pointsRedeemedSection = TelmedexTransactionDetailsDefaultType(
            pointsRedeemedLabel,
            transaction.redeemedPoints.toString()
        )

        val statusSection = TelmedexTransactionDetailsDefaultType(
            statusLabel,
            transaction.statusName
        )

        // Card identifier row; a blank or whitespace-only identifierNo shows the dash.
        val cardAuraSection = TelmedexTransactionDetailsDefaultType(
            cardAuraLabel,
            transaction.identifierNo.ifBlank {
                dashSign
            }
        )

        // Earned points come before redeemed points here, the reverse of the order used for
        // returns.
        return listOf(
            dateSection,
            brandSection,
            locationSection,
            exchangeBalanceSection,
            pointsEarnedSection,
            pointsRedeemedSection,
            statusSection,
            cardAuraSection
        )
    }
}
