/*
 * Shows the privacy policy or terms content for the route stored in the fragment arguments. It can
 * show a web page, a downloaded PDF, or an empty or error panel with a retry button. inject must
 * run first: it resolves the presenter and keeps the fragment, and render reads the route from
 * that fragment. render sends URLs that end in .pdf to renderPdf. renderPdf starts a
 * RemotePDFViewPager download that reports back through onSuccess or onFailure, and those
 * callbacks swap which views are visible. The PDF adapter is shared between onSuccess and
 * onDestroy, which close it.
 */
package com.talronor.clm.mobile.telmedex.web_component

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

import es.voghdev.pdfviewpager.library.RemotePDFViewPager
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter
import es.voghdev.pdfviewpager.library.remote.DownloadFile
import es.voghdev.pdfviewpager.library.util.FileUtil

@SuppressLint("ViewConstructor")
class TelmedexWebComponentScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexWebComponentContract.TelmedexWebComponentScreen, DownloadFile.Listener {
    /**
     * This is required by DownloadFile.Listener. The progress bar follows WebView loading instead,
     * through the chrome client set in render.
     */
    override fun onProgressUpdate(progress: Int, total: Int) {
        //not used
    }

    /**
     * A new adapter is created on each successful download. The previous one is closed first, so
     * the isInitialized checks guard the first download and the case where no PDF was ever loaded.
     */
    private lateinit var adapter: PDFPagerAdapter
    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_web_component)
    }

    override lateinit var presenter: TelmedexWebComponentContract.TelmedexWebComponentPresenter
    /**
     * Kept from inject because render reads the route from its arguments. Calling render before
     * inject throws, since this field is lateinit.
     */
    private lateinit var fragment: BaseFragment

    /**
     * renderPdf replaces this on every call. onSuccess attaches it under pdfRoot.
     */
    private lateinit var remotePDFViewPager: RemotePDFViewPager

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The presenter is resolved with this screen and its fragment as the injection argument.
        presenter = injector(context).with(Pair<TelmedexWebComponentContract.TelmedexWebComponentScreen, Fragment>(this, fragment)).instance()
        this.fragment = fragment
        // The cast is non-nullable, so the arguments must hold a WebComponentRoutes under
        // OBJECT_ID. Only POLICY and TERMS get a title; every other route gets empty_string.
        val titleRes = when (fragment.arguments?.getSerializable(BaseFragment.OBJECT_ID) as TelmedexWebComponentContract.WebComponentRoutes) {
            TelmedexWebComponentContract.WebComponentRoutes.POLICY -> R.string.web_component_private_policy_title
            TelmedexWebComponentContract.WebComponentRoutes.TERMS -> R.string.web_component_terms_title
            else -> R.string.empty_string
        }
        val toolbar = findViewById<CLMToolbar>(R.id.web_component_toolbar)
        toolbar.setTitle(titleRes)
        toolbar.setState(ToolbarContract.State.BACK)
    }

    /**
     * Each call reapplies the WebView settings and replaces both clients. The chrome client
     * mirrors page progress into the bar and hides the bar at exactly 100. For example, 40 sets
     * the bar to 40 and leaves it visible.
     */
    override fun render(state: TelmedexWebComponentContract.TelmedexWebComponentViewState) {
        findViewById<WebView>(R.id.web_component_web_view).prepareSettings()
        findViewById<WebView>(R.id.web_component_web_view).webViewClient = WebViewClient()

        findViewById<WebView>(R.id.web_component_web_view).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                findViewById<ProgressBar>(R.id.web_component_progress_bar).progress = newProgress
                if (newProgress == 100) findViewById<ProgressBar>(R.id.web_component_progress_bar).visibility = View.GONE
            }
        }

        // For POLICY or TERMS, an empty URL shows the no-data panel, and retry calls the
        // presenter's retry for that route. A URL that ends in .pdf, ignoring case so "doc.PDF"
        // counts, goes to the PDF viewer. Any other URL loads in the WebView. Other routes change
        // nothing.
        when (fragment.arguments?.getSerializable(BaseFragment.OBJECT_ID) as TelmedexWebComponentContract.WebComponentRoutes) {
            TelmedexWebComponentContract.WebComponentRoutes.POLICY -> if (state.privacyPolicyUrl.isNotEmpty()) {
                if (state.privacyPolicyUrl.endsWith(".pdf",true))
                    renderPdf(state.privacyPolicyUrl)
                else {
                    showWebView()
                    findViewById<WebView>(R.id.web_component_web_view).loadUrl(state.privacyPolicyUrl)
                }
            } else {
                showNoDataView(state)
                findViewById<CLMButton>(R.id.web_component_no_data_view_retry).setOnClickListener { presenter.retryUpdatePrivacyPolicyUrl() }
            }
            TelmedexWebComponentContract.WebComponentRoutes.TERMS -> if (state.termsAndConditionsUrl.isNotEmpty()){
                if (state.termsAndConditionsUrl.endsWith(".pdf",true))
                    renderPdf(state.termsAndConditionsUrl)
                else {
                    showWebView()
                    findViewById<WebView>(R.id.web_component_web_view).loadUrl(state.termsAndConditionsUrl)
                }
            } else {
                showNoDataView(state)
                findViewById<CLMButton>(R.id.web_component_no_data_view_retry).setOnClickListener { presenter.retryUpdateTermsUrl() }
            }
            else -> {}
        }
    }

    /**
     * This replaces the retry listener, so a retry after a failed download restarts this download
     * instead of refetching the URL. Creating the pager starts the download, with this screen as
     * listener. The pager stays out of the hierarchy until onSuccess.
     */
    private fun renderPdf(url: String) {
        findViewById<LinearLayout>(R.id.web_component_no_data_view).visibility = View.GONE
        findViewById<CLMButton>(R.id.web_component_no_data_view_retry).visibility = View.GONE
        findViewById<CLMButton>(R.id.web_component_no_data_view_retry).setOnClickListener { renderPdf(url) }

        remotePDFViewPager = RemotePDFViewPager(context, url, this)
        remotePDFViewPager.id = R.id.pdfRoot
    }

    /**
     * JavaScript is enabled so that pages relying on scripts render.
     */
    private fun WebView.prepareSettings() {
        val webSettings = this.settings
        webSettings.javaScriptEnabled = true
    }

    /**
     * This follows state.showProgress. It is called only from showNoDataView.
     */
    private fun showProgress(state: TelmedexWebComponentContract.TelmedexWebComponentViewState) {
        if(state.showProgress)
            findViewById<ProgressBar>(R.id.web_component_progress_bar).visibility = View.VISIBLE
        else
            findViewById<ProgressBar>(R.id.web_component_progress_bar).visibility = View.GONE
    }
    /**
     * This leaves pdfRoot and the progress bar as they are. The chrome client hides the bar once
     * loading reaches 100.
     */
    private fun showWebView() {
        findViewById<WebView>(R.id.web_component_web_view).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.web_component_no_data_view).visibility = View.GONE
        findViewById<CLMButton>(R.id.web_component_no_data_view_retry).visibility = View.GONE
    }
    /**
     * This shows the no-data illustration and texts, hides the WebView, and sets the progress bar
     * from the state.
     */
    private fun showNoDataView(state: TelmedexWebComponentContract.TelmedexWebComponentViewState) {
        showProgress(state)
        findViewById<WebView>(R.id.web_component_web_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.web_component_no_data_view).visibility = View.VISIBLE
        findViewById<CLMButton>(R.id.web_component_no_data_view_retry).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.web_component_no_data_view).findViewById<CLMTintableImageView>(R.id.screen_empty_view_image).setImageResource(R.drawable.il_no_data)
        findViewById<LinearLayout>(R.id.web_component_no_data_view).findViewById<CLMLabel>(R.id.screen_empty_view_title).setText(context.getString(R.string.web_component_no_data_title))
        findViewById<LinearLayout>(R.id.web_component_no_data_view).findViewById<CLMLabel>(R.id.screen_empty_view_description).setText(context.getString(R.string.web_component_no_data_description))
    }

    /**
     * The old adapter is closed before a new one is built for the file name taken from url. Then
     * the WebView, the panel, the retry button and the progress bar are all hidden before the
     * pager is attached.
     */
    override fun onSuccess(url: String?, destinationPath: String?) {
        if (::adapter.isInitialized) adapter.close()
        adapter = PDFPagerAdapter(context, FileUtil.extractFileNameFromURL(url))
        remotePDFViewPager.adapter = adapter
        findViewById<WebView>(R.id.web_component_web_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.web_component_no_data_view).visibility = View.GONE
        findViewById<CLMButton>(R.id.web_component_no_data_view_retry).visibility = View.GONE
        findViewById<ProgressBar>(R.id.web_component_progress_bar).visibility = View.GONE
        updateLayout()
    }

    /**
     * This uses the error-500 illustration with the same title and description as the no-data
     * case. The retry button keeps the listener set by renderPdf, so tapping it downloads again.
     */
    override fun onFailure(e: Exception?) {
        findViewById<LinearLayout>(R.id.pdfRoot).visibility = View.GONE
        findViewById<ProgressBar>(R.id.web_component_progress_bar).visibility = View.GONE
        findViewById<WebView>(R.id.web_component_web_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.web_component_no_data_view).visibility = View.VISIBLE
        findViewById<CLMButton>(R.id.web_component_no_data_view_retry).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.web_component_no_data_view).findViewById<CLMTintableImageView>(R.id.screen_empty_view_image).setImageResource(R.drawable.il_error_500)
        findViewById<LinearLayout>(R.id.web_component_no_data_view).findViewById<CLMLabel>(R.id.screen_empty_view_title).setText(context.getString(R.string.web_component_no_data_title))
        findViewById<LinearLayout>(R.id.web_component_no_data_view).findViewById<CLMLabel>(R.id.screen_empty_view_description).setText(context.getString(R.string.web_component_no_data_description))
    }

    /**
     * pdfRoot is cleared before the pager is added, so repeated successes do not stack pagers. The
     * pager fills the width and wraps its height.
     */
    private fun updateLayout() {
        findViewById<LinearLayout>(R.id.pdfRoot).removeAllViews()
        findViewById<LinearLayout>(R.id.pdfRoot).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.pdfRoot).addView(
            remotePDFViewPager,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * When a lifecycle observes this screen, this runs on ON_DESTROY and releases the adapter from
     * the latest onSuccess.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // The adapter only exists once a PDF has been downloaded
        if (::adapter.isInitialized) adapter.close()
    }
}
