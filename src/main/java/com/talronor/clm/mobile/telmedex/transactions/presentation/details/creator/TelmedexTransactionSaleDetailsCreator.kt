/*
 * Builds the ordered rows of a sale transaction's details screen from a transaction record, using
 * labels read from Android string resources. createDetailsList reads the transaction's own fields,
 * formats the date and money through the util helpers, and delegates three sub-lists to private
 * builders: earned points, used coupons and issued coupons. The coupon builders filter by status
 * codes and always return at least one entry, falling back to a "none" row, so every coupon
 * section has content. The row order in the returned list is the display order.
 */
package com.talronor.clm.mobile.telmedex.transactions.presentation.details.creator

import android.content.Context

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexIssuedCoupons
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexTransaction
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexTransactionDetailsCoupon
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexTransactionDetailsCouponListType
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexTransactionDetailsDefaultType
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexTransactionDetailsEarnedHeader
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexTransactionDetailsEarnedPoints
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexTransactionDetailsEarnedPointsType
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexTransactionDetailsType
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexTransactionEarnedPoints
import com.talronor.clm.mobile.telmedex.transactions.presentation.util.TelmedexTransactionTextUtils
import com.talronor.clm.mobile.telmedex.util.TelmedexDateUtils
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.transaction.data.model.IssuedCoupon
import com.talronor.clm.mobileapp.transaction.data.model.UsedCoupon

/**
 * Implements the details-creator contract for sale transactions; it holds no state beyond the
 * label strings, so createDetailsList can be called repeatedly.
 */
class TelmedexTransactionSaleDetailsCreator(
    private val context: Context
) : TelmedexTransactionsContract.TelmedexTransactionDetailsCreator {

    /**
     * Labels are resolved once, at construction, from the given context, so they follow the
     * resource configuration in effect at that moment.
     */
    private val dateLabel = context.getString(R.string.labels_transactionsDetails_label_date)
    private val brandLabel = context.getString(R.string.labels_transactionsDetails_label_brand)
    private val locationLabel = context.getString(R.string.labels_transactionsDetails_label_location)
    /**
     * Placeholder shown when the location description or the identifier number is blank.
     */
    private val dashSign = context.getString(R.string.labels_transactionsDetails_label_dash)
    private val cityLabel = context.getString(R.string.labels_transactionsDetails_label_city)
    private val countryLabel = context.getString(R.string.labels_transactionsDetails_label_country)
    private val totalPaidLabel = context.getString(R.string.labels_transactionsDetails_label_totalPaid)
    private val pointsRedeemedLabel = context.getString(R.string.labels_transactionsDetails_label_pointsRedeemed)
    private val pointsEarnedLabel = context.getString(R.string.labels_transactionsDetails_label_pointsEarned)
    private val pointsEarnedTotalLabel = context.getString(R.string.labels_transactionsDetails_label_pointsEarned_total)
    private val cardAuraLabel = context.getString(R.string.labels_transactionsDetails_label_cardAura)
    private val statusLabel = context.getString(R.string.labels_transactionsDetails_label_status)
    private val usedCouponsLabel = context.getString(R.string.labels_transactionsDetails_label_usedCoupons)
    private val usedCouponLabel = context.getString(R.string.labels_transactionsDetails_label_usedCoupon)
    /**
     * Text of the single placeholder entry that a coupon list gets when nothing passes its filter.
     */
    private val noneLabel = context.getString(R.string.labels_transactionsDetails_label_none)
    private val issuedCouponLabel = context.getString(R.string.labels_transactionsDetails_label_issuedCoupon)
    private val issuedCouponsLabel = context.getString(R.string.labels_transactionsDetails_label_issuedCoupons)

    /**
     * Only the transaction half of the pair is read here; each row pairs a label with text already
     * formatted for display.
     */
    override fun createDetailsList(
        transactionDetailsAndDictionary: Pair<TelmedexTransaction, List<Dictionary>>
    ): List<TelmedexTransactionDetailsType> {
        // run makes the transaction the receiver, so the bare names below (date, points,
        // usedCoupons and so on) are its members.
        transactionDetailsAndDictionary.first.run {

            val checkedCurrencyCode = currencyCode

            // Coupon lists are built before the result because their sizes choose between the
            // singular and plural section labels.
            val usedCouponsList = createUsedCouponsListOrNone(usedCoupons.toList())
            val issuedCouponsList = createIssuedCouponsListOrNone(issuedCoupons.toList())

            return listOf(
                TelmedexTransactionDetailsDefaultType(dateLabel, TelmedexDateUtils.createDateWithTimeFromString(date)),
                TelmedexTransactionDetailsDefaultType(brandLabel, partnerName),
                TelmedexTransactionDetailsDefaultType(locationLabel, if (locationDescription.isBlank()) dashSign else locationDescription),
                TelmedexTransactionDetailsDefaultType(cityLabel, locationCity),
                TelmedexTransactionDetailsDefaultType(countryLabel, locationCountryName),
                TelmedexTransactionDetailsDefaultType(totalPaidLabel, TelmedexTransactionTextUtils.createMoneyText(totalValue, checkedCurrencyCode)),
                TelmedexTransactionDetailsDefaultType(pointsRedeemedLabel, (if (redeemedPoints > 0) redeemedPoints * -1 else redeemedPoints).toString()),
                TelmedexTransactionDetailsEarnedPointsType(
                    TelmedexTransactionDetailsEarnedHeader(
                        pointsEarnedLabel,
                        pointsEarnedTotalLabel,
                        points.toString()
                    ),
                    createEarnedPointsList(earnedPoints)
                ),
                TelmedexTransactionDetailsDefaultType(statusLabel, purchaseStatusName),
                TelmedexTransactionDetailsDefaultType(cardAuraLabel, identifierNo.ifBlank { dashSign }),
                TelmedexTransactionDetailsCouponListType(
                    usedCouponsList.run { if (this.size > 1) usedCouponsLabel else usedCouponLabel },
                    usedCouponsList
                ),
                TelmedexTransactionDetailsCouponListType(
                    issuedCouponsList.run { if (this.size > 1) issuedCouponsLabel else issuedCouponLabel },
                    issuedCouponsList
                )
            )
        }
    }

    /**
     * Drops entries whose value is exactly zero and keeps negatives, so values [5, 0, -3] give two
     * rows, "5" and "-3".
     */
    private fun createEarnedPointsList(
        earnedPoints: List<TelmedexTransactionEarnedPoints>
    ): List<TelmedexTransactionDetailsEarnedPoints> {
        val list = mutableListOf<TelmedexTransactionDetailsEarnedPoints>()
        earnedPoints.forEach {
            if (it.pointsValue != 0L) {
                list.add(
                    TelmedexTransactionDetailsEarnedPoints(
                        it.pointTypeName,
                        it.businessRuleName,
                        it.pointsValue.toString()
                    )
                )
            }
        }

        // Returns a read-only copy rather than the mutable builder.
        return list.toList()
    }

    private fun createUsedCouponsListOrNone(
        usedCoupons: List<UsedCoupon>
    ): List<TelmedexTransactionDetailsCoupon> {
        val list = mutableListOf<TelmedexTransactionDetailsCoupon>()
        usedCoupons.forEach {
            // A used coupon is listed only when both its status and its use result equal "U"; it
            // shows just its type name, with the flag false and no id.
            if (it.status == "U" && it.useResult == "U") {
                list.add(TelmedexTransactionDetailsCoupon(it.typeName, false, null))
            }
        }

        // Guarantees a non-empty list so the section always renders one row.
        if (list.isEmpty()) {
            list.add(TelmedexTransactionDetailsCoupon(noneLabel, false, null))
        }

        return list.toList()
    }

    private fun createIssuedCouponsListOrNone(
        issuedCoupons: List<IssuedCoupon>
    ): List<TelmedexTransactionDetailsCoupon> {
        val list = mutableListOf<TelmedexTransactionDetailsCoupon>()
        // Only coupons whose status is one of the four listed codes are kept; any other status is
        // skipped.
        issuedCoupons.forEach { coupon ->
            if (listOf("I", "U", "E", "C").contains(coupon.status)) {
                (coupon as? TelmedexIssuedCoupons).let {
                    list.add(
                        TelmedexTransactionDetailsCoupon(
                            if (coupon.status == "I") coupon.typeName else "${coupon.typeName} (${coupon.statusName})",
                            coupon.status == "I",
                            it?.id
                        )
                    )
                }
            }
        }

        // Same fallback as for used coupons: one "none" row when no issued coupon qualified.
        if (list.isEmpty()) {
            list.add(TelmedexTransactionDetailsCoupon(noneLabel, false, null))
        }

        return list.toList()
    }

}
