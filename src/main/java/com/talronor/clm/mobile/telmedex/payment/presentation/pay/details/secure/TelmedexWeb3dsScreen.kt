/*
 * Custom layout view that hosts the payment WebView, its toolbar and a progress bar. inject must
 * run before anything touches the lateinit presenter, and init then sets the toolbar title and
 * state. Each render sets up the WebView with JavaScript, a client that watches navigations, and a
 * chrome client that drives the progress bar. It then loads the state's payUrl if that is not
 * blank. When a navigation matches the configured credit payment authorization URI, the screen
 * hands control to the presenter to move on.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.pay.details.secure

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import java.net.URI
import kotlin.Pair

class TelmedexWeb3dsScreen @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexPaymentContract.TelmedexWeb3dsView {

    companion object {
        /**
         * Navigation point that ties this screen to the screen_web_3ds_q8 layout.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_web_3ds_q8)
    }

    override lateinit var presenter: TelmedexPaymentContract.TelmedexWeb3dsPresenter

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The (view, fragment) pair is the argument the presenter binding receives. The presenter
        // stays uninitialized until this runs, and reading it earlier throws.
        presenter = context.injector.with(Pair<TelmedexPaymentContract.TelmedexWeb3dsView, Fragment>(this, fragment))
            .instance()
    }

    override fun init() {
        // Runs the TelmedexWeb3dsView interface's default init before the toolbar is set up.
        super<TelmedexPaymentContract.TelmedexWeb3dsView>.init()
        initToolbar()
    }

    private fun initToolbar() {
        (findViewById<View>(R.id.screen_web_3ds_q8_toolbar) as CLMToolbar).apply {
            setTitle(this@TelmedexWeb3dsScreen.resources.getString(R.string.menu_payment_methods))
            setState(ToolbarContract.State.DEFAULT)
        }
    }

    override fun render(state: TelmedexPaymentContract.TelmedexWeb3dsViewState) {
        renderWebView(state)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun renderWebView(state: TelmedexPaymentContract.TelmedexWeb3dsViewState) {
        // Runs on every render. The clients are replaced each time, and any non-blank payUrl is
        // loaded again, even if it repeats the previous one.
        findViewById<WebView>(R.id.screen_web_3ds_q8_wv).run {
            prepareSettings(this)

            webViewClient = object : WebViewClient() {

                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    // A null request becomes the string "null", which parses as a relative URI and
                    // cannot equal the configured address.
                    return shouldOverrideUrlLoading(URI.create(request?.url.toString()))
                }
            }

            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    this@TelmedexWeb3dsScreen.findViewById<ProgressBar>(R.id.screen_web_3ds_q8_progress).progress = newProgress
                    // At 100 the page has finished loading, so the bar is hidden.
                    if (newProgress == 100) {
                        this@TelmedexWeb3dsScreen.findViewById<ProgressBar>(R.id.screen_web_3ds_q8_progress).visibility = View.GONE
                    }
                }

            }
            // A blank payUrl, which the view model sets while cancelling, leaves the current page
            // as it is.
            if (state.payUrl.isNotBlank()) {
                loadUrl(state.payUrl)
            }
        }

    }

    private fun shouldOverrideUrlLoading(uri: URI): Boolean {
        // Looked up from the injector on every navigation rather than kept in a field.
        val paymentConfig = context.injector.instance<TelmedexPaymentContract.PaymentConfiguration>()
        // URI equality compares the parsed components, so the match must be exact apart from the
        // case of the scheme and host. For example, the same address with an extra ?x=1 query does
        // not match.
        if (uri == URI.create(paymentConfig.URI_CREDIT_PAYMENT_AUTHORIZATION)) {
            presenter.toNextScreen()
        }
        // Returning false lets the WebView load every URL itself, including the authorization one,
        // while the presenter navigates away.
        return false
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun prepareSettings(webView: WebView) {
        webView.settings.apply {
            javaScriptEnabled = true
        }
    }
}
