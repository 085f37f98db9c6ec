/*
 * Maps card brand codes to small and large card drawables and to a display-name string resource,
 * and checks whether any activity can open the Bancontact URL schemes. The three brand lookups
 * share the brand constants, and each falls back to the Bancontact resource for an unrecognised
 * brand. The install check builds a VIEW intent per scheme and asks the PackageManager which
 * default activities resolve it.
 */
package com.talronor.clm.mobile.telmedex.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import com.talronor.clm.mobile.telmedex.R

object PaymentUtils {

    const val FLEET_CARD = "fleet"
    const val VISA_CARD = "visa"
    const val BANCONTACT_CARD = "bcmc"
    const val MASTER_CARD = "mastercard"
    const val BANCONTACT_SCHEME = "BEPGenApp11://DoTx"
    const val BANCONTACT_SCHEME_2 = "BEPGenApp11://"

    /**
     * Matching is exact and case-sensitive, so "VISA" or "amex" both return card_small_bancontact.
     */
    fun getSmallCardImageForBrand(brand: String): Int {
        return when (brand) {
            MASTER_CARD -> R.drawable.card_small_maestro
            BANCONTACT_CARD -> R.drawable.card_small_bancontact
            VISA_CARD -> R.drawable.card_small_visa
            FLEET_CARD -> R.drawable.card_small_fleet
            else -> R.drawable.card_small_bancontact
        }
    }

    fun getLargeCardImageForBrand(brand: String): Int {
        return when (brand) {
            MASTER_CARD -> R.drawable.card_large_maestro
            BANCONTACT_CARD -> R.drawable.card_large_bancontact
            VISA_CARD -> R.drawable.card_large_visa
            FLEET_CARD -> R.drawable.card_large_fleet
            else -> R.drawable.card_large_bancontact
        }
    }

    /**
     * Returns a string resource id rather than text, so callers still resolve it through a
     * Context.
     */
    fun getBrandNameForBrand(brand: String): Int {
        return when (brand) {
            MASTER_CARD -> R.string.labels_paymentMethods_cardName_masterCard
            BANCONTACT_CARD -> R.string.labels_paymentMethods_cardName_bancontact
            VISA_CARD -> R.string.labels_paymentMethods_cardName_visa
            FLEET_CARD -> R.string.labels_paymentMethods_cardName_fleet
            else -> R.string.labels_paymentMethods_cardName_bancontact
        }
    }

    /**
     * With withMultipleScheme false, only url is queried; with true, it returns true when url or
     * BANCONTACT_SCHEME_2 has at least one matching activity.
     */
    fun bancontactHasBeenInstalled(
        context: Context, url: String = BANCONTACT_SCHEME,
        withMultipleScheme: Boolean = false
    ): Boolean {
        // MATCH_DEFAULT_ONLY keeps only activities declaring CATEGORY_DEFAULT, the ones an
        // implicit start of this intent could launch.
        val flags = PackageManager.MATCH_DEFAULT_ONLY
        val firstPackageInfo: List<ResolveInfo> =
            context.packageManager.queryIntentActivities(prepareIntent(url), flags)
        return if (withMultipleScheme) {
            val secondPackageInfo: List<ResolveInfo> =
                context.packageManager.queryIntentActivities(prepareIntent(BANCONTACT_SCHEME_2), flags)
            !(firstPackageInfo.isEmpty() && secondPackageInfo.isEmpty())
        } else {
            firstPackageInfo.isEmpty().not()
        }
    }

    private fun prepareIntent(scheme: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        // The flag plays no part in resolution, which matches on the action and the data URI
        // scheme.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.data = Uri.parse(scheme)
        return intent
    }

}
