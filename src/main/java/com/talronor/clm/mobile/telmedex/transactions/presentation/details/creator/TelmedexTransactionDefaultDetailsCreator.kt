/*
 * Turns one transaction and a list of dictionary entries into the ordered rows of a transaction
 * details screen. createDetailsList reads the transaction's fields, formats dates and money
 * through the shared utilities, and sorts point balances into two point sections. It calls three
 * private helpers to build the product, used-coupon and issued-coupon rows. Every label string is
 * read from resources once, when the creator is built, and reused on each call. Some rows are
 * always added in a fixed order, while the second points section and both coupon sections are
 * added only when they have entries.
 */
package com.talronor.clm.mobile.telmedex.transactions.presentation.details.creator

import android.content.Context
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.transactions.data.model.TelmedexTransactionDataContract
import com.talronor.clm.mobile.telmedex.transactions.presentation.util.TelmedexTransactionTextUtils
import com.talronor.clm.mobile.telmedex.util.TelmedexDateUtils
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.transaction.data.model.IssuedCoupon
import com.talronor.clm.mobileapp.transaction.data.model.Product
import com.talronor.clm.mobileapp.transaction.data.model.UsedCoupon

class TelmedexTransactionDefaultDetailsCreator(
    private val context: Context
): TelmedexTransactionsContract.TelmedexTransactionDetailsCreator {
    /**
     * The labels are resolved through the constructor's Context when the object is created, so
     * each call to createDetailsList uses the strings from that moment and does not reload them.
     */
    private val partnerLabel = context.getString(R.string.labels_transactionsDetails_label_partner)
    private val dateLabel = context.getString(R.string.labels_transactionsDetails_label_date)
    private val transactionIdLabel = context.getString(R.string.labels_transactionsDetails_label_id)
    private val mainPointsBalanceLabel = context.getString(R.string.labels_transactionsDetails_label_mainBalancePoints)
    private val mainPointsLabel = context.getString(R.string.labels_transactionsDetails_label_mainPoints)
    private val totalValueLabel = context.getString(R.string.labels_transactionsDetails_label_totalValue)
    private val incentiveValueLabel = context.getString(R.string.labels_transactionsDetails_label_incentiveValue)
    private val discountValueLabel = context.getString(R.string.labels_transactionsDetails_label_discountValue)
    private val locationLabel = context.getString(R.string.labels_transactionsDetails_label_location)
    /**
     * Stands in for any value that is missing: a blank location, payment method or card number, or
     * an empty product list.
     */
    private val dashSign = context.getString(R.string.labels_transactionsDetails_label_dash)
    private val productsLabel = context.getString(R.string.labels_transactionsDetails_label_products)
    private val paymentMethodLabel = context.getString(R.string.labels_transactionsDetails_label_paymentMethod)
    private val usedCouponsLabel = context.getString(R.string.labels_transactionsDetails_label_usedCoupons)
    /**
     * Serves two purposes: it is shown for the channel when no dictionary entry matches, and it is
     * the name of the placeholder coupon that "BR" transactions get when none of their used
     * coupons qualify.
     */
    private val noneLabel = context.getString(R.string.labels_transactionsDetails_label_none)
    private val usedCouponLabel = context.getString(R.string.labels_transactionsDetails_label_usedCoupon)
    private val issuedCouponsLabel = context.getString(R.string.labels_transactionsDetails_label_issuedCoupons)
    private val issuedCouponLabel = context.getString(R.string.labels_transactionsDetails_label_issuedCoupon)
    private val statusLabel = context.getString(R.string.labels_transactionsDetails_label_status)
    private val channelLabel = context.getString(R.string.labels_transactionsDetails_label_channel)
    private val cardLabel = context.getString(R.string.labels_transactionsDetails_label_card)

    /**
     * The pair's first element is the transaction. Its second element is the dictionary, which
     * this method uses only to turn the channel code into display text.
     */
    override fun createDetailsList(
        transactionDetailsAndDictionary: Pair<TelmedexTransactionDataContract.TelmedexTransaction, List<Dictionary>>
    ): List<TelmedexTransactionDataContract.TelmedexTransactionDetailsType> {
        val transactionDetails = transactionDetailsAndDictionary.first
        val dictionary = transactionDetailsAndDictionary.second
        val currencyCode = transactionDetails.currencyCode
        val detailsList = mutableListOf<TelmedexTransactionDataContract.TelmedexTransactionDetailsType>()

        val partnerDetails = TelmedexTransactionDataContract.TelmedexTransactionDetailsDefaultType(
            label = partnerLabel,
            value = transactionDetails.partnerName
        )
        val dateDetails = TelmedexTransactionDataContract.TelmedexTransactionDetailsDefaultType(
            label = dateLabel,
            value = TelmedexDateUtils.createDateWithTimeFromString(transactionDetails.date)
        )
        val transactionIdDetails = TelmedexTransactionDataContract.TelmedexTransactionDetailsDefaultType(
            label = transactionIdLabel,
            value = transactionDetails.transactionId.toString()
        )

        // The first points section always starts with the transaction's own points under the
        // main-balance label, so it is never empty and is always added to the result.
        val pointsList = mutableListOf(
            TelmedexTransactionDataContract.TelmedexKeyValueTransactionDetailsType(
                label = mainPointsBalanceLabel,
                value = transactionDetails.points.toString()
            )
        )
        val anotherPointsList = mutableListOf<TelmedexTransactionDataContract.TelmedexKeyValueTransactionDetailsType>()

        // The mainBalance flag decides where each balance goes: null gives a row under the generic
        // main-points label, true gives a row named after the point type in the first section, and
        // false sends it to the second section. For example, balances (null, 10), (true, "X", 5)
        // and (false, "Y", 3) give the rows [total, main 10, X 5] and [Y 3].
        transactionDetails.pointsBalances.forEach { pointsBalance ->
            when (pointsBalance.mainBalance) {
                null -> { pointsList.add(
                    TelmedexTransactionDataContract.TelmedexKeyValueTransactionDetailsType(
                        label = mainPointsLabel,
                        value = pointsBalance.points.toString()
                    )
                ) }

                true -> { pointsList.add(
                    TelmedexTransactionDataContract.TelmedexKeyValueTransactionDetailsType(
                        label = pointsBalance.pointTypeName,
                        value = pointsBalance.points.toString()
                    )
                ) }

                false -> { anotherPointsList.add(
                    TelmedexTransactionDataContract.TelmedexKeyValueTransactionDetailsType(
                        label = pointsBalance.pointTypeName,
                        value = pointsBalance.points.toString()
                    )
                ) }
            }
        }
        val pointsDetails = TelmedexTransactionDataContract.TelmedexTransactionDetailsPointsType(
            list = pointsList.toList()
        )
        val anotherPointsDetails = TelmedexTransactionDataContract.TelmedexTransactionDetailsPointsType(
            list = anotherPointsList.toList()
        )

        // The total, incentive and discount rows are always shown, whatever their amounts. Each is
        // formatted with the transaction's currency code.
        val totalValuePair1 = TelmedexTransactionDataContract.TelmedexKeyValueTransactionDetailsType(
            label = totalValueLabel,
            value = TelmedexTransactionTextUtils.createMoneyText(transactionDetails.totalValue, currencyCode)
        )
        val totalValuePair2 = TelmedexTransactionDataContract.TelmedexKeyValueTransactionDetailsType(
            label = incentiveValueLabel,
            value = TelmedexTransactionTextUtils.createMoneyText(transactionDetails.incentiveValue, currencyCode)
        )
        val totalValuePair3 = TelmedexTransactionDataContract.TelmedexKeyValueTransactionDetailsType(
            label = discountValueLabel,
            value = TelmedexTransactionTextUtils.createMoneyText(transactionDetails.discountValue, currencyCode)
        )
        val totalValuePairs = listOf(totalValuePair1, totalValuePair2, totalValuePair3)

        val totalValueDetails = TelmedexTransactionDataContract.TelmedexTransactionDetailsTotalValueType(
            list = totalValuePairs
        )

        // ifBlank treats an empty or whitespace-only name as missing and shows the dash instead.
        val locationDetails = TelmedexTransactionDataContract.TelmedexTransactionDetailsDefaultType(
            label = locationLabel,
            value = transactionDetails.locationName.ifBlank { dashSign }
        )

        val productsDetails1 = TelmedexTransactionDataContract.TelmedexTransactionDetailsDefaultType(
            label = productsLabel,
            value = dashSign
        )
        val productsDetails2 = TelmedexTransactionDataContract.TelmedexTransactionDetailsProductsType(
            list = createProductsList(transactionDetails.products.toList(), currencyCode)
        )

        val paymentMethodDetails = TelmedexTransactionDataContract.TelmedexTransactionDetailsDefaultType(
            label = paymentMethodLabel,
            value = transactionDetails.paymentMethodName.ifBlank { dashSign }
        )

        val usedCouponsList = createUsedCouponsListOrNone(transactionDetails.usedCoupons.toList(), transactionDetails.type)
        val usedCouponsDetails = TelmedexTransactionDataContract.TelmedexTransactionDetailsCouponListType(
            title = if (usedCouponsList.size > 1) usedCouponsLabel else usedCouponLabel,
            list = usedCouponsList
        )

        val issuedCouponsList = createIssuedCouponsList(transactionDetails.issuedCoupons.toList())
        val issuedCouponsDetails = TelmedexTransactionDataContract.TelmedexTransactionDetailsCouponListType(
            title = if (issuedCouponsList.size > 1) issuedCouponsLabel else issuedCouponLabel,
            list = issuedCouponsList
        )

        val statusDetails = TelmedexTransactionDataContract.TelmedexTransactionDetailsDefaultType(
            label = statusLabel,
            value = transactionDetails.statusName
        )

        // The first dictionary entry whose code equals the transaction's channel supplies the
        // text, so when codes are duplicated the earlier entry wins. If no entry matches, the none
        // label is used.
        val channelDetails = TelmedexTransactionDataContract.TelmedexTransactionDetailsDefaultType(
            label = channelLabel,
            value = dictionary.firstOrNull { it.code == transactionDetails.channel }?.value ?: noneLabel
        )

        val cardDetails = TelmedexTransactionDataContract.TelmedexTransactionDetailsDefaultType(
            label = cardLabel,
            value = transactionDetails.identifierNo.ifBlank { dashSign }
        )

        // The rows are added in display order, and the screen shows them in that order. Only the
        // second points section, the used coupons and the issued coupons can be left out, and the
        // products slot always holds exactly one of its two forms.
        detailsList.add(partnerDetails)
        detailsList.add(dateDetails)
        detailsList.add(transactionIdDetails)
        detailsList.add(pointsDetails)
        if (anotherPointsList.isNotEmpty()) detailsList.add(anotherPointsDetails)
        detailsList.add(totalValueDetails)
        detailsList.add(locationDetails)
        if (transactionDetails.products.isEmpty()) detailsList.add(productsDetails1) else detailsList.add(productsDetails2)
        detailsList.add(paymentMethodDetails)
        if (usedCouponsList.isNotEmpty()) detailsList.add(usedCouponsDetails)
        if (issuedCouponsList.isNotEmpty()) detailsList.add(issuedCouponsDetails)
        detailsList.add(statusDetails)
        detailsList.add(channelDetails)
        detailsList.add(cardDetails)

        // Returns a read-only copy, so the caller cannot change the builder's internal list.
        return detailsList.toList()
    }

    /**
     * Builds one key/value row per product. The unchecked cast expects every element to be a
     * TelmedexProducts, and an element of another type would throw ClassCastException when its
     * fields are read. The label is the bare product name when the quantity is exactly 1.0;
     * otherwise the name and quantity.toString() are put into the quantity template, so a quantity
     * of 2.0 passes "2.0".
     */
    private fun createProductsList(
        products: List<Product>, currencyCode: String
    ): List<TelmedexTransactionDataContract.TelmedexKeyValueTransactionDetailsType> {
        val productsList = mutableListOf<TelmedexTransactionDataContract.TelmedexKeyValueTransactionDetailsType>()

        // Products of an Telmedex transaction are always Telmedex products
        @Suppress("UNCHECKED_CAST")
        (products as List<TelmedexTransactionDataContract.TelmedexProducts>).forEach { product ->
            val productName = if (product.quantity != 1.0) context.getString(
                R.string.labels_transactionsDetails_label_productQuantity_placeholder,
                product.name, product.quantity.toString()
            ) else product.name
            // Points text is produced only for a positive amount. Zero or negative points give an
            // empty string.
            val pointsText = if (product.points > 0) context.getString(
                R.string.labels_transactionsDetails_label_pointsSmall_placeholder, product.points
            ) else ""
            val valueText = if (product.value > 0) {
                TelmedexTransactionTextUtils.createMoneyText(product.value, currencyCode)
            } else ""
            // When there is a money value, the combined template receives both texts, even if the
            // points text is empty. Otherwise the points text is used alone. For example, points 0
            // and value 0 give an empty row value, while points 0 and value 5 pass "" plus the
            // formatted money to the template.
            val pointsValue = if (valueText != "")
                context.getString(
                    R.string.labels_transactionsDetails_label_finalValueWithMoney_placeholder,
                    pointsText,
                    valueText
                )
             else pointsText

            productsList.add(
                TelmedexTransactionDataContract.TelmedexKeyValueTransactionDetailsType(
                    label = productName,
                    value = pointsValue
                )
            )
        }

        return productsList.toList()
    }

    /**
     * Keeps only coupons whose status and useResult are both "U". Each one is listed by type name,
     * marked inactive and given no id. If nothing qualifies and the transaction type is "BR", a
     * single inactive entry named with the none label is added, so the section still appears. For
     * any other type the list stays empty and the section is left out.
     */
    private fun createUsedCouponsListOrNone(
        usedCoupons: List<UsedCoupon>, transactionType: String
    ): List<TelmedexTransactionDataContract.TelmedexTransactionDetailsCoupon> {
        val couponList = mutableListOf<TelmedexTransactionDataContract.TelmedexTransactionDetailsCoupon>()

        usedCoupons.forEach { coupon ->
            if (coupon.status == "U" && coupon.useResult == "U") couponList.add(
                TelmedexTransactionDataContract.TelmedexTransactionDetailsCoupon(
                    name = coupon.typeName,
                    active = false,
                    couponId = null
                )
            )
        }

        if (couponList.isEmpty() && transactionType == "BR") couponList.add(
            TelmedexTransactionDataContract.TelmedexTransactionDetailsCoupon(
                name = noneLabel,
                active = false,
                couponId = null
            )
        )

        return couponList.toList()
    }

    /**
     * Keeps issued coupons whose status is "I", "U", "E" or "C" and drops all others. Only "I"
     * coupons are active and shown by type name alone. The rest get their status name in
     * parentheses, so type "A" with status name "B" becomes "A (B)". The id is filled in only when
     * the coupon is a TelmedexIssuedCoupons and is null otherwise.
     */
    private fun createIssuedCouponsList(
        issuedCoupons: List<IssuedCoupon>
    ): List<TelmedexTransactionDataContract.TelmedexTransactionDetailsCoupon> {
        val couponList = mutableListOf<TelmedexTransactionDataContract.TelmedexTransactionDetailsCoupon>()

        issuedCoupons.forEach { coupon ->
            if (listOf("I", "U", "E", "C").contains(coupon.status)) couponList.add(
                TelmedexTransactionDataContract.TelmedexTransactionDetailsCoupon(
                    name = if (coupon.status == "I") {
                        coupon.typeName
                    } else {
                        "${coupon.typeName} (${coupon.statusName})"
                    },
                    active = coupon.status == "I",
                    couponId = (coupon as? TelmedexTransactionDataContract.TelmedexIssuedCoupons)?.id
                )
            )
        }

        return couponList.toList()
    }
}
