/*
 * Opens a link in a Custom Tab that uses the primary color, a share option, the page title and
 * slide animations, after first turning the link into a valid Uri.
 */
package com.talronor.clm.mobile.telmedex.util

import android.content.Context
import android.net.Uri
import android.webkit.URLUtil
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.talronor.clm.mobile.telmedex.R
import java.net.URISyntaxException

object TelmedexWebsiteUtils {
    fun openWebsite(link: String, context: Context) {
        val color1 = ContextCompat.getColor(context, R.color.primary_color)
        val builder = CustomTabsIntent.Builder().apply {
            setDefaultColorSchemeParams(
                    CustomTabColorSchemeParams.Builder()
                            .setToolbarColor(color1)
                            .build()
            )
            setShareState(CustomTabsIntent.SHARE_STATE_ON)
            setShowTitle(true)
            setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left)
            setExitAnimations(context, R.anim.slide_in_left, R.anim.slide_out_right)
        }
        val customTabsIntent = builder.build()
        // A link that cannot be made valid throws URISyntaxException here before any tab opens.
        customTabsIntent.launchUrl(context, link.createValidLink())
    }

    fun String.createValidLink(): Uri {
        val validUrl = when {
            URLUtil.isValidUrl(this) -> Uri.parse(this)
            URLUtil.isValidUrl("http://$this") -> Uri.parse("http://$this")
            URLUtil.isValidUrl("https://$this") -> Uri.parse("https://$this")
            else -> throw URISyntaxException(this, "$this is not valid url")
        }
        return validUrl
    }
}
