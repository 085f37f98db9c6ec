/*
 * Turns basket money amounts and point balances into display text. Discounts and bonus points
 * become plain strings, with a placeholder when the value is zero. A full price goes through the
 * inner builder, which adds each point balance and then the money amount as sign-separated parts
 * and reports where the money part begins. That index splits the text into a secondary-coloured
 * points span and an accent-coloured money span, and the numbers are formatted by ClmTextUtils
 * inside string resources read from the context.
 */
package com.talronor.clm.mobile.telmedex.redemption.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.redemption.basket.data.model.TelmedexBasketDataContract.Response.TelmedexBasketPointBalance
import com.talronor.clm.mobileapp.core.util.ClmTextUtils
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import kotlin.math.absoluteValue
import kotlin.math.sign

class TelmedexPriceRenderer(val context: Context) {

    var clmResourcesResolver: CLMResourcesResolver = context.injector().instance()

    var defaultPointsSymbol: String = context.getString(R.string.labels_core_common_pointsSign)
    var defaultCurrencySymbol: String = ""

    fun renderMoneyDiscount(moneyDiscount: Double): String {
        // Only exactly 0.0 gives the placeholder; any other value, negative ones included, is
        // formatted.
        return if (moneyDiscount == 0.0)
            getEmptyValuePlaceholder()
        else
            formatMoneyDiscount(moneyDiscount)
    }

    fun renderBonusPoints(bonusPointBalances: List<TelmedexBasketPointBalance>): String {
        // An empty list, or one whose points are all 0, gets the placeholder; once any entry is
        // non-zero, every entry is shown, zeros included.
        return if (!checkPointBalancesHaveNonZeroValue(bonusPointBalances))
            getEmptyValuePlaceholder()
        else
            formatPointBalances(bonusPointBalances)
    }

    private fun checkPointBalancesHaveNonZeroValue(bonusPointBalances: List<TelmedexBasketPointBalance>): Boolean {
        return bonusPointBalances.map { it.points }.any { it != 0L }
    }

    fun renderPrice(moneyAmount: Double, pointBalances: List<TelmedexBasketPointBalance>): CharSequence {
        val priceBuilder = TelmedexPriceBuilder()
        // Points must go in before money, because the builder takes money as the last part when it
        // finds the colour split, and it hides a zero money amount only when a point part is
        // already present.
        pointBalances.forEach { priceBuilder.appendPointBalance(it) }
        priceBuilder.appendMoneyAmount(moneyAmount)

        return buildPriceSpannable(priceBuilder.build(), priceBuilder.getIndexOfMoneySection())
    }

    private fun buildPriceSpannable(formattedPrice: String, sectionSeparationIndex: Int): SpannableString {
        val spannable = SpannableString(formattedPrice)
        // -1 means there is no money part, so the secondary span covers the whole text and the
        // accent span is empty.
        val separationIndex = if (sectionSeparationIndex == -1) formattedPrice.length else sectionSeparationIndex
        spannable.setSpan(ForegroundColorSpan(clmResourcesResolver.resolveColor(R.string.styles_color_secondary)),
                0,
                separationIndex,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(clmResourcesResolver.resolveColor(R.string.styles_color_accent)),
                separationIndex,
                formattedPrice.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannable
    }

    private fun formatPointBalances(pointBalances: List<TelmedexBasketPointBalance>) = pointBalances
            .map { formatSinglePointBalance(it) }
            .joinTo(StringBuilder(), separator = " + ").toString()

    private fun formatSinglePointBalance(basketPointBalance: TelmedexBasketPointBalance): String {
        return ClmTextUtils.getNumberFormattedString(
                value = basketPointBalance.points,
                suffix = if (basketPointBalance.pointType.isNotEmpty())
                    basketPointBalance.pointType
                else
                    defaultPointsSymbol
        )
    }

    private fun formatMoneyDiscount(moneyDiscount: Number): String {
        return context.getString(R.string.labels_redemption_basket_discountFormat, formatMoneyAmount(moneyDiscount))
    }

    private fun formatMoneyAmount(moneyAmount: Number): String {
        return context.getString(R.string.labels_redemption_basket_cashFormat, formatMoneyAmountNumber(moneyAmount), defaultCurrencySymbol)
    }

    private fun formatMoneyAmountNumber(moneyAmount: Number): String {
        return ClmTextUtils.getNumberFormattedString(
                value = moneyAmount,
                roundDown = true
        )
    }

    fun getEmptyValuePlaceholder(): String {
        return context.getString(R.string.labels_redemption_basket_noPricePlaceholder)
    }

    /**
     * Inner so it can call the renderer's formatting methods and default symbols; one instance
     * builds one price.
     */
    inner class TelmedexPriceBuilder() {

        private val priceParts = mutableListOf<String>()
        private var hasMoneySection: Boolean = false

        fun appendPointBalance(pointBalance: TelmedexBasketPointBalance) {
            // The sign becomes its own part and the absolute value is formatted, so -20 of type B
            // is stored as "-" followed by the formatted 20 B.
            val priceString = getSignSymbol(pointBalance.points.sign)
            val priceSection = formatSinglePointBalance(TelmedexBasketPointBalance(
                    pointBalance.points.absoluteValue,
                    pointBalance.pointType
            ))
            appendPart(priceSection, priceString)
        }

        fun appendMoneyAmount(moneyAmount: Double) {
            val priceString = getSignSymbol(Math.signum(moneyAmount).toInt())
            // A zero amount is dropped when point parts come before it, but shown when it would be
            // the only part; so no points with 0.0 still renders a money amount.
            val priceSection = formatPriceMoneyAmountPart(moneyAmount.absoluteValue, priceParts.isEmpty())
            // Lets getIndexOfMoneySection tell a dropped zero amount from one that is shown.
            this.hasMoneySection = priceSection.isNotBlank()
            appendPart(priceSection, priceString)
        }

        fun build(): String {
            // Signs are stored trimmed, so joining with single spaces gives, for example, "F1 - F2
            // + M".
            return priceParts.joinTo(StringBuilder(), separator = " ").toString()
        }

        // Position of the sign in front of the money part, or of the money part when it stands alone
        fun getIndexOfMoneySection(): Int {
            if (hasMoneySection) {
                // With a sign before the money, the sign sits at size - 2: parts [F1, "-", F2,
                // "+", M] pick "+", and its last position in the built text is where the accent
                // span starts. A money part standing alone at index 0 picks the money text itself.
                var priceIndex = if (priceParts.size > 1) priceParts.size - 2 else priceParts.size - 1
                val priceSectionValue: String = priceParts[priceIndex]

                return this.build().lastIndexOf(priceSectionValue)
            }
            return -1
        }

        private fun formatPriceMoneyAmountPart(moneyAmount: Number, atLeastFirst: Boolean): String {
            return if (moneyAmount == 0.0 && !atLeastFirst)
                ""
            else
                formatMoneyAmount(moneyAmount)
        }

        private fun appendPart(part: String, pluralExpression: String) {
            if (part.isNotBlank()) {
                // Only a positive first part goes in without a sign; a negative first part still
                // gets "-", and every later part gets "+" or "-" before it.
                if (priceParts.isEmpty() && pluralExpression == PRICE_SECTIONS_POSITIVE_SEPARATOR) {
                    priceParts.add(part)
                } else {
                    priceParts.add(pluralExpression.trim())
                    priceParts.add(part)
                }
            }
        }

        private fun getSignSymbol(sign: Int): String {
            return when {
                // Zero counts as positive.
                sign < 0 -> PRICE_SECTIONS_NEGATIVE_SEPARATOR
                else -> PRICE_SECTIONS_POSITIVE_SEPARATOR
            }
        }

    }

    companion object {
        const val PRICE_SECTIONS_NEGATIVE_SEPARATOR = " - "
        const val PRICE_SECTIONS_POSITIVE_SEPARATOR = " + "
    }
}
