package com.talronor.clm.mobile.telmedex.util

import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.pm.PackageManager
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import com.talronor.clm.mobile.telmedex.R

object CLMChromeCustomTabs {

    /** Chrome package name **/
    private const val CHROME_PACKAGE_NAME = "com.android.chrome"

    /**
     * Launches the Chrome custom tabs provided if available or opens in any available browser
     * @param url the url of the webpage to launch
     * @param context the context to provide for launching the host activity
     * @param withShareOption whether to enable option to share or not
     * @param withPageTitle whether to show the page title or not on the toolbar
     * @param toolbarColor the color of the custom tabs toolbar (background)
     * @param isFromRouter used to indicate when the screen is opened from router
     */
    fun launch(
        url: String,
        context: Context,
        withShareOption: Boolean = true,
        withPageTitle: Boolean = true,
        toolbarColor: Int = R.color.primary_color,
        isFromRouter: Boolean = false
    ) = launch(
        url = url.toUri(),
        context = context,
        withShareOption = withShareOption,
        withPageTitle = withPageTitle,
        toolbarColor = toolbarColor,
        isFromRouter = isFromRouter
    )

    /**
     * Launches the Chrome custom tabs provided if available or opens in any available browser
     * @param url the url of the webpage to launch
     * @param context the context to provide for launching the host activity
     * @param withShareOption whether to enable option to share or not
     * @param withPageTitle whether to show the page title or not on the toolbar
     * @param toolbarColor the color of the custom tabs toolbar (background)
     * @param isFromRouter used to indicate when the screen is opened from router
     */
    fun launch(
        url: Uri,
        context: Context,
        withShareOption: Boolean = true,
        withPageTitle: Boolean = true,
        toolbarColor: Int = R.color.primary_color,
        isFromRouter: Boolean = false,
    ) {
        // Only checks that the Chrome package is installed, not that it is the default browser.
        // Without it, the plain VIEW intent below is used and the share, title and color options
        // are dropped.
        if (isChromeInstalled(context)) {
            buildCustomTabsAndStartFor(
                url = url,
                context = context,
                withShareOption = withShareOption,
                withPageTitle = withPageTitle,
                toolbarColor = toolbarColor,
                isFromRouter = isFromRouter
            )
        } else {
            // If no installed app handles the URI, startActivity throws ActivityNotFoundException,
            // and it is not caught here.
            startBrowserFor(url = url, context = context, isFromRouter = isFromRouter)
        }
    }

    /**
     * Checks whether the Chrome app is installed on the device or not
     * @param context the context to get packageManager from
     * @return true if the Chrome app is installed, false otherwise
     */
    private fun isChromeInstalled(context: Context): Boolean {
        return try {
            // Flags 0 asks for no extra package details. The call only tests existence, and
            // NameNotFoundException means not installed.
            context.packageManager.getPackageInfo(CHROME_PACKAGE_NAME, 0)
            true
        } catch (ignore: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Builds the custom tabs intent from the provided parameters
     * and launches it (assuming that Chrome app is installed)
     * @param url the url of the webpage to launch
     * @param context the context to provide for launching the specified web page
     * @param withShareOption whether to enable option to share or not
     * @param withPageTitle whether to show the page title or not on the toolbar
     * @param toolbarColor the color of the custom tabs toolbar (background)
     * @param isFromRouter used to indicate when the screen is opened from router
     */
    private fun buildCustomTabsAndStartFor(
        url: Uri,
        context: Context,
        withShareOption: Boolean,
        withPageTitle: Boolean,
        toolbarColor: Int,
        isFromRouter: Boolean
    ) {
        val customTabsIntent = CustomTabsIntent.Builder().apply {
            if (withShareOption) addDefaultShareMenuItem()
            setShowTitle(withPageTitle)
            // toolbarColor must be a color resource id, not an ARGB value, because it is resolved
            // here through ContextCompat.getColor.
            setToolbarColor(ContextCompat.getColor(context, toolbarColor))
        }.build()

        // The flag is assigned, not OR-ed, so it replaces any flags already on the intent.
        // NEW_TASK lets a non-Activity context, as used from the router, start the tab.
        if (isFromRouter) customTabsIntent.intent.flags = FLAG_ACTIVITY_NEW_TASK

        customTabsIntent.launchUrl(context, url)
    }

    /**
     * Starts the webpage in any browser other than Chrome since Chrome
     * is not available on the device for custom tabs to work
     * @param url the url of the webpage to launch
     * @param context the context to provide for launching the specified web page
     * @param isFromRouter used to indicate when the screen is opened from router
     */
    private fun startBrowserFor(
        url: Uri,
        context: Context,
        isFromRouter: Boolean
    ) {
        Intent(ACTION_VIEW, url).apply {
            // Assigned rather than added, as in the custom tabs path.
            if (isFromRouter) flags = FLAG_ACTIVITY_NEW_TASK
        }.run { context.startActivity(this) }
    }

}
