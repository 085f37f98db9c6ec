/*
 * Shows a help article's HTML in a WebView inside a FrameLayout screen. inject obtains the
 * presenter from the injector, keyed on this screen and its fragment. The presenter later calls
 * displayHtml, which swaps the progress bar for the WebView, attaches the clients and loads the
 * page. The chrome client moves full-screen content into a separate container and switches to
 * landscape with the system bars hidden, and it reverses all of this on exit. The context is cast
 * to Activity and BaseActivity, so the screen must be inflated with a BaseActivity context or a
 * ClassCastException follows.
 */
package com.talronor.clm.mobile.telmedex.web_component.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.web_component.TelmedexWebComponentContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseActivity
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

class TelmedexHelpArticleScreen @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), TelmedexWebComponentContract.TelmedexHelpArticleScreen {

    private val TAG = TelmedexHelpArticleScreen::class.java.simpleName
    /**
     * Assigned by inject; reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexWebComponentContract.TelmedexHelpArticlePresenter

    companion object {
        /**
         * The navigation point that inflates this screen's layout.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_help_article_q8)
    }

    override fun init() {
        findViewById<CLMToolbar>(R.id.helpArticleToolbar).setTitle(R.string.labels_help_title)
    }

    override fun inject(fragment: BaseFragment) {
        // The screen and fragment pair is the argument the injector uses to build a presenter
        // bound to this view.
        presenter = context.injector().with(Pair<TelmedexWebComponentContract.TelmedexHelpArticleScreen, Fragment>(this, fragment)).instance()
    }

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        // The system window insets are consumed here, so children laid out below this view do not
        // receive them.
        return insets.consumeSystemWindowInsets()
    }

    override fun displayHtml(content: String) {
        ClmLogger.log("$TAG | displayHtml | $content")
        // The WebView is shown and the progress bar hidden before loading, so the progress bar
        // disappears on the first article.
        findViewById<WebView>(R.id.helpArticleWebView).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.helpArticleProgress).visibility = View.GONE
        // Scripts in the article HTML run only with this setting.
        findViewById<WebView>(R.id.helpArticleWebView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.helpArticleWebView).webChromeClient = object : WebChromeClient() {
            // Hides the normal layout and puts the supplied full-screen view into its own
            // container, then forces landscape.
            override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
                findViewById<LinearLayout>(R.id.helpArticleMainLayout).visibility = View.GONE
                findViewById<CoordinatorLayout>(R.id.helpArticleFullscreenContainer).visibility = View.VISIBLE
                hideSystemUI()

                // Makes the supplied view fill the container.
                view.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )

                findViewById<CoordinatorLayout>(R.id.helpArticleFullscreenContainer).addView(view)
                (context as Activity).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            }

            // Undoes onShowCustomView. Clearing the container drops the old view, so the next
            // full-screen request starts with an empty container.
            override fun onHideCustomView() {
                findViewById<LinearLayout>(R.id.helpArticleMainLayout).visibility = View.VISIBLE
                findViewById<CoordinatorLayout>(R.id.helpArticleFullscreenContainer).visibility = View.GONE
                findViewById<CoordinatorLayout>(R.id.helpArticleFullscreenContainer).removeAllViews()
                (context as Activity).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                showSystemUI()
            }

        }

        findViewById<WebView>(R.id.helpArticleWebView).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url?.startsWith("http://") == true || url?.startsWith("https://") == true) {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    return true
                }
                return false
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // A null request or URL makes both checks false, so the WebView handles it.
                val url = request?.url?.toString()

                if (url?.startsWith("http://") == true || url?.startsWith("https://") == true) {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    return true
                }
                return false
            }
        }
        // Loaded only after both clients are set, so link and full-screen handling apply to this
        // page.
        findViewById<WebView>(R.id.helpArticleWebView).loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
    }

    /**
     * FLAG_FULLSCREEN together with the immersive sticky flags hides the status and navigation
     * bars while content is full screen.
     */
    private fun hideSystemUI() {
        (context as BaseActivity).window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        (context as Activity).window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    /**
     * Clears the full-screen flag but keeps the stable layout flags, so content does not jump when
     * the bars return.
     */
    private fun showSystemUI() {
        (context as BaseActivity).window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        (context as Activity).window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }
}
