/*
 * Fills one transaction list row from a Transaction: date, type, signed points, signed total value
 * and a rounded image. Each text goes through setTextIfNotSame, and a field that is empty or zero
 * is skipped, so its label keeps whatever text it already had.
 */
package com.talronor.clm.mobileapp.transaction.presentation

import android.view.View
import androidx.core.content.ContextCompat
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.util.ClmTextUtils
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.setTextIfNotSame
import com.talronor.clm.mobileapp.transaction.R
import com.talronor.clm.mobileapp.transaction.data.model.Transaction

object TransactionListRenderer {

    fun render(view: View, transaction: Transaction, defaultCurrencySymbol: String, imageId: Long? = 0, imageRenderer: ImageRenderer? = null) {
        if (transaction.date != "") {
            // Reuses the details screen's formatter, which returns "" when the date cannot be
            // parsed.
            val date = TransactionDetailsScreen.getDateFormatted(transaction.date)
            setTextIfNotSame(view.findViewById<CLMLabel>(R.id.transactionItemDate), date)
        }

        if (transaction.typeName != "") {
            setTextIfNotSame(view.findViewById<CLMLabel>(R.id.transactionItemType), transaction.typeName)
        }
        if (transaction.points != 0.toLong()) {
            val pointsSymbol: String
            // Positive points get a "+" and the primary color; negative ones get no added sign
            // because their own minus comes from the number, so -20 becomes "-20" followed by the
            // points label.
            if (transaction.points > 0) {
                view.findViewById<CLMLabel>(R.id.transactionItemPoints).setTextColor(ContextCompat.getColor(view.context, R.color.primary_color))
                pointsSymbol = "+"
            } else {
                view.findViewById<CLMLabel>(R.id.transactionItemPoints).setTextColor(ContextCompat.getColor(view.context, R.color.error_color))
                pointsSymbol = ""
            }
            setTextIfNotSame(view.findViewById<CLMLabel>(R.id.transactionItemPoints), pointsSymbol + transaction.points + " " + view.context.getString(R.string.labels_core_common_pointsSign))
        }
        if (transaction.totalValue != 0.toFloat()) {
            val valueSymbol: String
            // Signs are inverted compared with points: a positive total is shown with "-" in the
            // error color, and a negative one with no added symbol in the primary color.
            if (transaction.totalValue > 0) {
                view.findViewById<CLMLabel>(R.id.transactionItemValue).setTextColor(ContextCompat.getColor(view.context, R.color.error_color))
                valueSymbol = "-"
            } else {
                view.findViewById<CLMLabel>(R.id.transactionItemValue).setTextColor(ContextCompat.getColor(view.context, R.color.primary_color))
                valueSymbol = ""
            }
            setTextIfNotSame(view.findViewById<CLMLabel>(R.id.transactionItemValue), valueSymbol + ClmTextUtils.getNumberFormattedString(transaction.totalValue, suffix = defaultCurrencySymbol))
        }
        // Runs only when an imageRenderer is given; imageId defaults to 0 and is passed as a
        // string, or as null when the id is null.
        imageRenderer?.renderRounded(imageView = view.findViewById(R.id.transactionItemImage), imageId = imageId?.toString(), cornerRadius = 100F, placeholder = R.drawable.placeholder_rounded_small)
    }
}
