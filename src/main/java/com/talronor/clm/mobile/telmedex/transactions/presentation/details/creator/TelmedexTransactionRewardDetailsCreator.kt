/*
 * Builds the ordered rows of a reward transaction's details screen: date, brand, redeemed points,
 * rewards, used coupons, issued coupons and status. All label texts are read from the Context
 * once, when the creator is constructed. createDetailsList builds every row first and then adds
 * them in a fixed order. It uses a dash row or a product list for the rewards, and leaves out a
 * coupon section when its list is empty. Product rows come from createProductsList. Coupon rows
 * come from two filters that share the TelmedexTransactionDetailsCoupon shape, and only issued
 * coupons can be active or carry an id.
 */
package com.talronor.clm.mobile.telmedex.transactions.presentation.details.creator

import android.content.Context

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract.TelmedexIssuedCoupons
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
import com.talronor.clm.mobileapp.transaction.data.model.IssuedCoupon
import com.talronor.clm.mobileapp.transaction.data.model.Product
import com.talronor.clm.mobileapp.transaction.data.model.UsedCoupon

/**
 * Labels are resolved with getString at construction, so a locale change after that shows up only
 * in a new instance.
 */
class TelmedexTransactionRewardDetailsCreator(
    private val context: Context,
) : TelmedexTransactionsContract.TelmedexTransactionDetailsCreator {

    private val dateLabel = context.getString(R.string.labels_transactionsDetails_label_date)
    private val brandLabel = context.getString(R.string.labels_transactionsDetails_label_brand)
    private val pointsRedeemedLabel = context.getString(R.string.labels_transactionsDetails_label_pointsRedeemed)
    /**
     * Shown as the value of the rewards row when the transaction has no products.
     */
    private val dashSign = context.getString(R.string.labels_transactionsDetails_label_dash)
    private val productsLabel = context.getString(R.string.labels_transactionsDetails_label_rewards)
    private val usedCouponsLabel = context.getString(R.string.labels_transactionsDetails_label_usedCoupons)
    private val noneLabel = context.getString(R.string.labels_transactionsDetails_label_none)
    private val usedCouponLabel = context.getString(R.string.labels_transactionsDetails_label_usedCoupon)
    private val issuedCouponsLabel = context.getString(R.string.labels_transactionsDetails_label_issuedCoupons)
    private val issuedCouponLabel = context.getString(R.string.labels_transactionsDetails_label_issuedCoupon)
    private val statusLabel = context.getString(R.string.labels_transactionsDetails_label_status)

    /**
     * Returns rows in the order date, brand, points, rewards, used coupons, issued coupons (if
     * any), status; the second element of the pair is destructured but not read.
     */
    override fun createDetailsList(transactionDetailsAndDictionary: Pair<TelmedexTransaction, List<Dictionary>>): List<TelmedexTransactionDetailsType> {
        val (transaction, dictionary) = transactionDetailsAndDictionary
        // Passed to createProductsList so every product's money value is formatted in the
        // transaction's currency.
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

        // Built on every call, even with no products; an empty product list yields an empty list
        // without touching the unchecked cast, and the row is then not added.
        val productsList = TelmedexTransactionDetailsProductsType(
            list = createProductsList(products = transaction.products.toList(), currencyCode = currencyCode)
        )

        val usedCoupons: List<TelmedexTransactionDetailsCoupon> = createUsedCouponsListOrNone(usedCoupons = transaction.usedCoupons.toList())
        // The title is singular for zero or one coupon and plural only above one; the "none"
        // placeholder counts as one, so it gets the singular label.
        val usedCouponsTitle: String = if (usedCoupons.size > 1) {
            usedCouponsLabel
        } else {
            usedCouponLabel
        }
        val usedCouponsParsed = TelmedexTransactionDetailsCouponListType(
            title = usedCouponsTitle,
            list = usedCoupons
        )

        // Unlike used coupons, this list has no placeholder and can be empty, which drops the
        // section at the check below.
        val issuedCoupons: List<TelmedexTransactionDetailsCoupon> = createIssuedCouponsList(issuedCoupons = transaction.issuedCoupons.toList())
        val issuedCouponsTitle: String = if (issuedCoupons.size > 1) {
            issuedCouponsLabel
        } else {
            issuedCouponLabel
        }
        val issuedCouponsParsed = TelmedexTransactionDetailsCouponListType(
            title = issuedCouponsTitle,
            list = issuedCoupons
        )

        val status = TelmedexTransactionDetailsDefaultType(
            label = statusLabel,
            value = transaction.statusName
        )

        items.add(date)
        items.add(brand)
        items.add(pointsRedeemed)
        // Checks the raw products rather than the built list; both agree because
        // createProductsList emits exactly one row per product.
        if (transaction.products.isEmpty()) {
            items.add(products)
        } else {
            items.add(productsList)
        }

        // createUsedCouponsListOrNone never returns an empty list, so the used-coupons section is
        // added for every transaction.
        if (usedCoupons.isNotEmpty()) {
            items.add(usedCouponsParsed)
        }

        if (issuedCoupons.isNotEmpty()) {
            items.add(issuedCouponsParsed)
        }

        items.add(status)

        // Returns a read-only copy so callers cannot change the builder's list.
        return items.toList()
    }

    /**
     * Every element must be an TelmedexProducts; the cast is unchecked, so a plain Product fails
     * with ClassCastException only when the loop reads it.
     */
    private fun createProductsList(products: List<Product>, currencyCode: String): List<TelmedexKeyValueTransactionDetailsType> {
        val productsList: MutableList<TelmedexKeyValueTransactionDetailsType> = mutableListOf()

        (products as List<TelmedexProducts>).forEach { product ->
            val name = if (product.quantity != 1.0) {
                context.getString(
                    R.string.labels_transactionsDetails_label_productQuantity_placeholder,
                    product.name,
                    product.quantity.toInt().toString()
                )
            } else {
                product.name
            }

            // Zero or negative points give an empty string, not "0"; var because a money value
            // below replaces it.
            var points = if (product.points > 0) {
                context.getString(
                    R.string.labels_transactionsDetails_label_pointsSmall_placeholder,
                    product.points,
                )
            } else {
                ""
            }
            // Only a positive value is formatted; zero or negative gives an empty string, which
            // the next check uses as "no money part".
            val value = if (product.value > 0) {
                TelmedexTransactionTextUtils.createMoneyText(product.value, currencyCode)
            } else {
                ""
            }
            // With a money part, the combined placeholder replaces the points text even when
            // points is empty; for example, points 0 and value 5 fill the placeholder with "" and
            // the money text, while value 0 leaves the points text alone.
            if (value != "") {
                points = context.getString(
                    R.string.labels_transactionsDetails_label_finalValueWithMoney_placeholder,
                    points,
                    value,
                )
            }

            // The product name (with quantity) is the label, and the points/money text is the
            // value, which can be an empty string.
            val productItem = TelmedexKeyValueTransactionDetailsType(
                label = name,
                value = points
            )

            productsList.add(productItem)
        }

        return productsList.toList()
    }

    /**
     * Keeps only coupons whose status and useResult are both "U"; every kept row is inactive and
     * has a null couponId. The result is never empty.
     */
    private fun createUsedCouponsListOrNone(usedCoupons: List<UsedCoupon>): List<TelmedexTransactionDetailsCoupon> {
        val list = mutableListOf<TelmedexTransactionDetailsCoupon>()
        usedCoupons.forEach { usedCoupon ->
            if ((usedCoupon.status == "U") && (usedCoupon.useResult == "U")) {
                val coupon = TelmedexTransactionDetailsCoupon(
                    name = usedCoupon.typeName,
                    active = false,
                    couponId = null
                )

                list.add(coupon)
            }
        }

        // With no matching coupon, a single inactive row with the none label stands in, so callers
        // always get at least one row.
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

    /**
     * Keeps coupons with status "I", "U", "E" or "C" and drops all others, with no placeholder, so
     * the result can be empty.
     */
    private fun createIssuedCouponsList(issuedCoupons: List<IssuedCoupon>): List<TelmedexTransactionDetailsCoupon> {
        val list = mutableListOf<TelmedexTransactionDetailsCoupon>()
        issuedCoupons.forEach { issuedCoupon ->
            if (issuedCoupon.status in listOf(
                "I",
                "U",
                "E",
                "C",
            )
            ) {
                // Status "I" shows the type name alone and is the only status marked active; the
                // other kept statuses append the status name, e.g. type "A" with status name "B"
                // becomes "A (B)".
                val couponName = if (issuedCoupon.status == "I") {
                    issuedCoupon.typeName
                } else {
                    issuedCoupon.typeName.toString() + " (" + issuedCoupon.statusName + ")"
                }

                // couponId is set only for TelmedexIssuedCoupons instances; any other IssuedCoupon
                // gets null.
                val coupon = TelmedexTransactionDetailsCoupon(
                    name = couponName,
                    active = (issuedCoupon.status == "I"),
                    couponId = (issuedCoupon as? TelmedexIssuedCoupons)?.id
                )

                list.add(coupon)
            }
        }

        return list.toList()
    }

}
