/*
 * Builds the ordered rows of a reward refund's details screen: date, brand, refunded points,
 * rewards, cancelled coupons and status. Label texts are read from the Context once, at
 * construction. createDetailsList builds every row and then adds them in a fixed order, using a
 * dash row or a product list for the rewards. Every used coupon is listed as an inactive, id-less
 * row with no status filtering, and the none placeholder keeps that section present.
 */
package com.talronor.clm.mobile.telmedex.transactions.presentation.details.creator

import android.content.Context

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexKeyValueTransactionDetailsType
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexProducts
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexTransaction
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexTransactionDetailsCoupon
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexTransactionDetailsCouponListType
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexTransactionDetailsDefaultType
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexTransactionDetailsProductsType
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexTransactionDetailsType
import com.talronor.clm.mobile.telmedex.transactions.presentation.util.TelmedexTransactionTextUtils
import com.talronor.clm.mobile.telmedex.util.TelmedexDateUtils
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.transaction.data.model.Product
import com.talronor.clm.mobileapp.transaction.data.model.UsedCoupon

/**
 * Labels come from getString at construction, so each instance keeps the texts of the locale
 * active when it was created.
 */
class TelmedexTransactionRewardRefundDetailsCreator(
    private val context: Context,
) : TelmedexTransactionsContract.TelmedexTransactionDetailsCreator {

    private val dateLabel = context.getString(R.string.labels_transactionsDetails_label_date)
    private val brandLabel = context.getString(R.string.labels_transactionsDetails_label_brand)
    /**
     * The field is named pointsRedeemedLabel, but it holds the points-refunded text and labels the
     * row built as pointsRedeemed.
     */
    private val pointsRedeemedLabel = context.getString(R.string.labels_transactionsDetails_label_pointsRefunded)
    private val dashSign = context.getString(R.string.labels_transactionsDetails_label_dash)
    private val productsLabel = context.getString(R.string.labels_transactionsDetails_label_rewards)
    private val cancelledCouponsLabel = context.getString(R.string.labels_transactionsDetails_label_cancelledCoupons)
    private val noneLabel = context.getString(R.string.labels_transactionsDetails_label_none)
    private val statusLabel = context.getString(R.string.labels_transactionsDetails_label_status)

    /**
     * Returns rows in the order date, brand, points, rewards, cancelled coupons, status; the
     * destructured dictionary is not read.
     */
    override fun createDetailsList(transactionDetailsAndDictionary: Pair<TelmedexTransaction, List<Dictionary>>): List<TelmedexTransactionDetailsType> {
        val (transaction, dictionary) = transactionDetailsAndDictionary
        val currencyCode = transaction.currencyCode
        val items = mutableListOf<TelmedexTransactionDetailsType>()

        val date = TelmedexTransactionDetailsDefaultType(
            label = dateLabel,
            value = TelmedexDateUtils.createDateWithTimeFromString(date = transaction.date)
        )

        val brand = TelmedexTransactionDetailsDefaultType(
            label = brandLabel,
            value = transaction.partnerName
        )

        val pointsRedeemed = TelmedexTransactionDetailsDefaultType(
            label = pointsRedeemedLabel,
            value = transaction.points.toString()
        )

        val products = TelmedexTransactionDetailsDefaultType(
            label = productsLabel,
            value = dashSign
        )

        // Built on every call; with no products the list is empty, the unchecked cast is never
        // exercised, and the dash row is used instead.
        val productsList = TelmedexTransactionDetailsProductsType(
            list = createProductsList(products = transaction.products.toList(), currencyCode = currencyCode)
        )

        // Takes every used coupon of the transaction, whatever its status, as the source of the
        // cancelled-coupons section.
        val cancelledCoupons = createCancelledCouponsListOrNone(usedCoupons = transaction.usedCoupons.toList())
        // The title is always the cancelled-coupons label, whether the list holds one coupon,
        // several, or the none placeholder.
        val cancelledCouponsParsed = TelmedexTransactionDetailsCouponListType(
            title = cancelledCouponsLabel,
            list = cancelledCoupons
        )

        val status = TelmedexTransactionDetailsDefaultType(
            label = statusLabel,
            value = transaction.statusName
        )

        items.add(date)
        items.add(brand)
        items.add(pointsRedeemed)
        // Tests the raw products; this matches the built list because createProductsList makes one
        // row per product.
        if (transaction.products.isEmpty()) {
            items.add(products)
        } else {
            items.add(productsList)
        }

        // Always true because createCancelledCouponsListOrNone adds a none row when there are no
        // coupons, so this section appears on every refund.
        if (cancelledCoupons.isNotEmpty()) {
            items.add(cancelledCouponsParsed)
        }

        items.add(status)

        // Returns a read-only copy of the accumulated rows.
        return items.toList()
    }

    /**
     * Elements must be TelmedexProducts, or the unchecked cast fails with ClassCastException on the
     * first read inside the loop.
     */
    private fun createProductsList(products: List<Product>, currencyCode: String): List<TelmedexKeyValueTransactionDetailsType> {
        val productsList: MutableList<TelmedexKeyValueTransactionDetailsType> = mutableListOf()

        (products as List<TelmedexProducts>).forEach { product ->
            val name = if (product.quantity != 1.0) {
                context.getString(
                    R.string.labels_transactionsDetails_label_productQuantity_placeholder,
                    product.name,
                    product.quantity.toString()
                )
            } else {
                product.name
            }

            // Only positive points produce text; otherwise the value starts as an empty string and
            // can be replaced below.
            var points = if (product.points > 0) {
                context.getString(
                    R.string.labels_transactionsDetails_label_pointsSmall_placeholder,
                    product.points,
                )
            } else {
                ""
            }
            // Money text is produced only for a positive value, formatted with the transaction's
            // currency code.
            val value = if (product.value > 0) {
                TelmedexTransactionTextUtils.createMoneyText(product.value, currencyCode)
            } else {
                ""
            }
            // When money text exists, points and money are combined in one placeholder; e.g.
            // points 10 and value 0 leave just the points text, while value 3 wraps both.
            if (value != "") {
                points = context.getString(
                    R.string.labels_transactionsDetails_label_finalValueWithMoney_placeholder,
                    points,
                    value,
                )
            }

            // The name is the label and the points/money text is the value, which is empty when
            // both points and value are not positive.
            val productItem = TelmedexKeyValueTransactionDetailsType(
                label = name,
                value = points
            )

            productsList.add(productItem)
        }

        return productsList.toList()
    }

    /**
     * Maps every used coupon to an inactive row with a null couponId and the coupon's type name,
     * with no status check.
     */
    private fun createCancelledCouponsListOrNone(usedCoupons: List<UsedCoupon>): List<TelmedexTransactionDetailsCoupon> {
        val list = mutableListOf<TelmedexTransactionDetailsCoupon>()
        usedCoupons.forEach { usedCoupon ->
            val coupon = TelmedexTransactionDetailsCoupon(
                name = usedCoupon.typeName,
                active = false,
                couponId = null
            )

            list.add(coupon)
        }

        // An empty input produces one inactive none row, so the returned list always has at least
        // one element.
        if (list.isEmpty()) {
            val none = TelmedexTransactionDetailsCoupon(
                name = noneLabel,
                active = false,
                couponId = null
            )

            list.add(none)
        }

        return list.toList()
    }
}
