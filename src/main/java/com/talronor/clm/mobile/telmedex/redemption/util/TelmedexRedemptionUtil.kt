/*
 * Colours price text for views that are given a ready string. One overload paints a radio button's
 * whole label in the secondary colour, end-aligned and in the large font. The other joins points
 * and money and switches to the accent colour where the money text begins.
 */
package com.talronor.clm.mobile.telmedex.redemption.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.util.components.CLMRadioButton
import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import java.text.DecimalFormat

object TelmedexRedemptionUtil {

    fun renderPriceText(points: String, clmRadioButton: CLMRadioButton, styleResolver: CLMResourcesResolver) {
        val spannable = SpannableString(points)
        spannable.setSpan(ForegroundColorSpan(styleResolver.resolveColor(R.string.styles_color_secondary)), 0, points.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        clmRadioButton.setRadioButtonTextAligment(View.TEXT_ALIGNMENT_VIEW_END)
        clmRadioButton.radioButton.setText(spannable, TextView.BufferType.SPANNABLE)
        // getDimension returns pixels, hence the PX unit.
        clmRadioButton.radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, clmRadioButton.getContext().getResources().getDimension(R.dimen.font_large))
    }

    fun renderPriceText(points: String, money: String, styleResolver: CLMResourcesResolver, context: Context): SpannableString {
        var pointsString = points

        // Both present go through the price format, and either one alone stands by itself; with
        // both empty the text stays empty.
        when {
            points.isNotEmpty() && money.isNotEmpty() -> pointsString = context.getString(R.string.labels_redemption_basket_priceFormat, points, money)
            points.isNotEmpty() -> pointsString = points
            money.isNotEmpty() -> pointsString = money
        }

        val spannable = SpannableString(pointsString)
        // Money is looked up in the combined text because the format may put text around it, and
        // the first match is used.
        var endIdx: Int = if (money.isEmpty())
            -1
        else
            pointsString.indexOf(money)

        endIdx = if (endIdx == -1)
            pointsString.length
        else
            endIdx
        spannable.setSpan(ForegroundColorSpan(styleResolver.resolveColor(R.string.styles_color_secondary)), 0, endIdx, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(styleResolver.resolveColor(R.string.styles_color_accent)), endIdx, pointsString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        return spannable
    }

    fun formatPriceText(price: Double?): String {
        if (price == null) return ""
        // "0.#" keeps at most one fraction digit and uses the default locale's separator: 12.0
        // gives "12" and 12.34 gives "12.3".
        return DecimalFormat("0.#").format(price).toString()
    }
}
