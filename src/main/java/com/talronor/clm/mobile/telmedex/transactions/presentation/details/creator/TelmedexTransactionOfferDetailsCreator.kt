/*
 * Builds the detail rows shown for an offer transaction, each pairing a localized label with a
 * value from the TelmedexTransaction. Labels are resolved once when the class is constructed.
 * createDetailsList then turns the date, partner name and points into simple rows. It hands the
 * coupons to createUsedCouponsListOrNone, whose result decides both the coupon row's label and
 * whether that row is added. Rows come back in a fixed order: date, brand, points redeemed, used
 * coupons, status.
 */
package com.talronor.clm.mobile.telmedex.transactions.presentation.details.creator

import android.content.Context
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexTransaction
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexTransactionDetailsCoupon
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexTransactionDetailsCouponListType
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexTransactionDetailsDefaultType
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexTransactionDetailsType
import com.talronor.clm.mobile.telmedex.util.TelmedexDateUtils
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.transaction.data.model.UsedCoupon

class TelmedexTransactionOfferDetailsCreator(
    private val context: Context
) : TelmedexTransactionsContract.TelmedexTransactionDetailsCreator {

    /**
     * Labels are read from resources once, in the constructor, so a creator built before a locale
     * change keeps the old texts.
     */
    private val dateLabel = context.getString(R.string.labels_transactionsDetails_label_date)

    private val brandLabel = context.getString(R.string.labels_transactionsDetails_label_brand)

    private val pointsRedeemedLabel =
        context.getString(R.string.labels_transactionsDetails_label_pointsRedeemed)

    private val usedCouponsLabel = context.getString(R.string.labels_transactionsDetails_label_usedCoupons)

    private val noneLabel = context.getString(R.string.labels_transactionsDetails_label_none)

    private val usedCouponLabel = context.getString(R.string.labels_transactionsDetails_label_usedCoupon)

    private val statusLabel = context.getString(R.string.labels_transactionsDetails_label_status)

    override fun createDetailsList(
        transactionDetailsAndDictionary: Pair<TelmedexTransaction, List<Dictionary>>
    ): List<TelmedexTransactionDetailsType> {

        // Only the transaction is read; the Dictionary list in the pair is ignored.
        val (transaction, _) = transactionDetailsAndDictionary

        val currencyCode = transaction.currencyCode

        val list = mutableListOf<TelmedexTransactionDetailsType>()

        val dateText = TelmedexDateUtils.createDateWithTimeFromString(transaction.date)

        val dateSection = TelmedexTransactionDetailsDefaultType(
            dateLabel,
            dateText
        )

        // Despite the variable name, this row holds the brand label and the partner name.
        val serialNumberSection = TelmedexTransactionDetailsDefaultType(
            brandLabel,
            transaction.partnerName
        )

        val pointsRedeemedSection = TelmedexTransactionDetailsDefaultType(
            pointsRedeemedLabel,
            transaction.points.toString()
        )

        val usedCouponsList = createUsedCouponsListOrNone(transaction.usedCoupons.toList())

        // The helper never returns an empty list. With no qualifying coupons it holds just the
        // none entry, so size is 1 and the singular label is used; two qualifying coupons give
        // size 2 and the plural label.
        val usedCouponsLabelText = if (usedCouponsList.size > 1) {
            usedCouponsLabel
        } else {
            usedCouponLabel
        }

        val usedCouponsSection = TelmedexTransactionDetailsCouponListType(
            usedCouponsLabelText,
            usedCouponsList
        )

        val statusSection = TelmedexTransactionDetailsDefaultType(
            statusLabel,
            transaction.statusName
        )


        list.add(dateSection)

        list.add(serialNumberSection)

        list.add(pointsRedeemedSection)

        // Because the helper always returns at least one entry, this row is added in every case;
        // it shows the none text when nothing qualifies.
        if (usedCouponsList.isNotEmpty()) {
            list.add(usedCouponsSection)
        }

        list.add(statusSection)

        // Returns a read-only copy so callers cannot change the list built here.
        return list.toList()
    }

    /**
     * Keeps only coupons whose status and useResult both equal "U", in input order, each shown by
     * its type name. If none qualify, a single entry carrying the none label is returned instead,
     * so the result always has at least one element.
     */
    private fun createUsedCouponsListOrNone(usedCoupons: List<UsedCoupon>):
            List<TelmedexTransactionDetailsCoupon> {

        val list = mutableListOf<TelmedexTransactionDetailsCoupon>()

        for (usedCoupon in usedCoupons) {
            if (usedCoupon.status == "U" && usedCoupon.useResult == "U") {
                val coupon = TelmedexTransactionDetailsCoupon(usedCoupon.typeName, false, null)

                list.add(coupon)
            }
        }

        // This placeholder makes the screen show the none text rather than an empty coupon row.
        if (list.isEmpty()) {
            val coupon = TelmedexTransactionDetailsCoupon(noneLabel, false, null)

            list.add(coupon)
        }

        return list.toList()
    }
}
