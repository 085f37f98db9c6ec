/*
 * Shows the card-adding web page inside a custom layout and watches it for the enrollment URL.
 * inject gets the presenter from the injector, keyed on this view and its fragment, and init then
 * wires the toolbar's back icon to that presenter. Each render sets up the WebView again: it
 * enables JavaScript, adds a client that checks each navigation, adds a chrome client that drives
 * the progress bar, and loads the pay URL. When the page navigates to the configured enrollment
 * URL, the state's transaction id goes to the presenter.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.add.card.credit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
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

class TelmedexPaymentCreditCardScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), TelmedexPaymentContract.TelmedexPaymentCreditCardView {
    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_payment_web_q8)
    }

    override lateinit var presenter: TelmedexPaymentContract.TelmedexPaymentCreditCardPresenter
    /**
     * presenter is assigned only here, and because it is lateinit, a back click or an enrollment
     * detection before inject throws.
     */
    override fun inject(fragment: BaseFragment) = super.inject(fragment).also {
        presenter = context.injector
            .with(Pair<TelmedexPaymentContract.TelmedexPaymentCreditCardView, Fragment>(this, fragment))
            .instance()
    }

    override fun init() {
        super<TelmedexPaymentContract.TelmedexPaymentCreditCardView>.init()
        initToolbar()
    }

    private fun initToolbar() {
        findViewById<CLMToolbar>(R.id.screen_payment_web_q8_toolbar).apply {
            setTitle(context.resources.getString(R.string.menu_payment_methods))
            setState(ToolbarContract.State.DEFAULT)
            onLeftIconClick = {
                presenter.onBackClick()
            }
            setLeftCustomIcon(ContextCompat.getDrawable(context, R.drawable.ic_back))
        }
    }

    override fun render(state: TelmedexPaymentContract.TelmedexPaymentCreditCardViewState) = renderWebView(state)

    private fun renderWebView(viewState: TelmedexPaymentContract.TelmedexPaymentCreditCardViewState) {
        // The clients are replaced on every render and capture that render's viewState, so
        // enrollment always reports the latest mobileTransactionId, and each render with a
        // non-blank URL loads the page again.
        val webView: WebView = findViewById(R.id.screen_payment_web_q8_wv)
        prepareSettings(webView)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
               // If request is null, the string becomes "null", which is parsed as a relative URI
               // and never equals the enrollment URI.
               return shouldOverrideUrlLoading(URI.create(request?.url.toString()),viewState.mobileTransactionId)
            }
        }
        webView.webChromeClient = object: WebChromeClient(){
            // Every progress callback is copied to the bar, and at 100 the bar is set to GONE.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                findViewById<ProgressBar>(R.id.screen_payment_web_q8_progress)
                    .apply {
                        progress = newProgress
                    }

                if (newProgress == 100){
                    findViewById<ProgressBar>(R.id.screen_payment_web_q8_progress)
                        .apply {
                            visibility = View.GONE
                        }
                }
            }
        }
        // An empty or whitespace-only payUrl leaves the WebView without a page.
        if(viewState.payUrl.isNotBlank())webView.loadUrl(viewState.payUrl)
    }

    // Reaching the enrollment URL means the card was added; the page itself still loads.
    private fun shouldOverrideUrlLoading(url : URI, mobileTransactionId: Long) : Boolean{
        // The configuration is looked up from the injector on every navigation that is checked.
        val paymentConfiguration = context.injector.instance<TelmedexPaymentContract.PaymentConfiguration>()
        // URI equality compares whole components, so the enrollment address with an extra query
        // string or a different path does not count as a match.
        if (url == URI.create(paymentConfiguration.URI_PAYMENT_ENROLL_CARD)){
            presenter.toConfirmation(mobileTransactionId)
        }
        return false
    }


    private fun prepareSettings(webView : WebView){
        webView.settings.apply {
            javaScriptEnabled  = true
        }
    }
}
