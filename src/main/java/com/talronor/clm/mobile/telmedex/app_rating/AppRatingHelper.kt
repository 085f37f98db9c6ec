/*
 * Decides from the member's attributes whether the rating prompt is due, and builds the attribute
 * records the flow writes back. The due check reads the same codes, "appRatingPopupDisplDate" and
 * "ratingSuggestionDisabled", that two of the builders write, so their formats must match. The
 * other two builders record the member's choices as "true" or "false". rateAppOnStore opens the
 * app's store listing.
 */
package com.talronor.clm.mobile.telmedex.app_rating

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.talronor.clm.mobileapp.core.data.model.Attribute
import com.talronor.clm.mobileapp.core.data.model.realm.Attribute as RealmAttribute
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.joda.time.DateTime

class AppRatingHelper {

    companion object {

        /**
         * Returns false when the disable flag is "1". Otherwise it returns true when there is no
         * date attribute, when its value is empty, or when that date plus the frequency in days is
         * already past. Example: a stored day D with frequency 30 becomes due once midnight of
         * D+30 has passed. A frequency of 0 or less makes it due at once.
         */
        fun shouldShowAppRatingDialog(
            attributes: List<Attribute>,
            ratingPopupFrequency: Int
        ): Boolean {
            // Only the first attribute with a code counts; any value other than "1", or no
            // attribute, leaves suggestions on.
            val isAreRatingSuggestionsDisabled =
                attributes.firstOrNull { it.code == "ratingSuggestionDisabled" }?.value == "1"
            if (isAreRatingSuggestionsDisabled) return false

            val lastDialogDisplayDate =
                attributes.firstOrNull { it.code == "appRatingPopupDisplDate" }
            // A date-only string parses as the start of that day in the default zone; a value that
            // isn't ISO formatted throws here.
            return lastDialogDisplayDate == null || lastDialogDisplayDate.value.isEmpty() || DateTime(
                lastDialogDisplayDate.value
            ).plusDays(
                ratingPopupFrequency
            ).isBeforeNow
        }

        /**
         * Stores today as yyyy-MM-dd in the device's default zone; the US locale keeps the digits
         * parseable by the check above.
         */
        fun setLastTimeDisplayedDateAttribute(): Attribute {
            return RealmAttribute().also { attribute ->
                attribute.code = "appRatingPopupDisplDate"
                attribute.value = SimpleDateFormat(
                    "yyyy-MM-dd",
                    Locale.US
                ).format(Date())
            }
        }

        fun setRatingSuggestionDisabledAttribute(): Attribute {
            return RealmAttribute().also { attribute ->
                attribute.code = "ratingSuggestionDisabled"
                attribute.value = "1"
            }
        }

        /**
         * Stored as "true" or "false".
         */
        fun setSoftInAppRatingSentAttribute(isOptionSelected: Boolean): Attribute =
            RealmAttribute().also { attribute ->
                attribute.code = "SOFT_INAPP_RATING_SENT"
                attribute.value = isOptionSelected.toString()
            }

        fun setHappinessProfileAttribute(isAccepted: Boolean): Attribute {
            return RealmAttribute().also { attribute ->
                attribute.code = "HAPPINESS_PROFILE"
                attribute.value = "$isAccepted"
            }
        }

        /**
         * Tries the store app's market: link first and falls back to the web listing only if no
         * activity handles it.
         */
        fun rateAppOnStore(context: Context) {
            val uri = Uri.parse("market://details?id=" + context.packageName)
            val goToMarketIntent = Intent(Intent.ACTION_VIEW, uri)
            // NO_HISTORY keeps the store out of the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it in a task of its own.
            goToMarketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            try {
                context.startActivity(goToMarketIntent)
            } catch (exception: ActivityNotFoundException) {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
                    )
                )
            }
        }
    }
}
