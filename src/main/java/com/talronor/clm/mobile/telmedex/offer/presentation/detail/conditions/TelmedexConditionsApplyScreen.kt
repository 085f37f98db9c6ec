/*
 * Custom layout that shows the applied conditions as HTML in a web view, under a toolbar and
 * beside a progress bar. inject takes the hosting fragment, resolves the presenter for this view
 * and fragment, and hides the menu. init then sets up the toolbar. Each state the presenter
 * forwards to render toggles the progress bar and, when conditions text is present, loads that
 * text into the web view.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation.detail.conditions

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.util.extension.renderProgress
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class TelmedexConditionsApplyScreen @JvmOverloads constructor(context: Context,
                                                             attrs: AttributeSet? = null,
                                                             defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), TelmedexOffersContract.TelmedexConditionsApplyView {

    companion object {
        /**
         * Navigation point for this screen, identified by its layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_conditions_apply_telmedex)
    }

    override lateinit var presenter: TelmedexOffersContract.TelmedexConditionsApplyPresenter

    override fun inject(fragment: BaseFragment) {
        // The presenter is looked up with the view and fragment pair as its argument, so the
        // binding that builds it receives this view.
        presenter = context.injector()
                .with(Pair<TelmedexOffersContract.TelmedexConditionsApplyView, Fragment>(this, fragment))
                .instance()
        (context.injector().instance<MenuContract.View>()).hide()
    }

    override fun init() {
        // Runs the contract's default init before the toolbar is set up.
        super<TelmedexOffersContract.TelmedexConditionsApplyView>.init()
        initToolbar()
    }

    private fun initToolbar() {
        findViewById<CLMToolbarBig>(R.id.conditionApplyToolbar).apply {
            setState(ToolbarContract.State.BACK)
            setTitle(R.string.labels_conditions_apply_toolbar_title)
            hideBackgroundImage()
        }
    }

    override fun render(state: TelmedexOffersContract.TelmedexConditionsApplyViewState) {

        renderProgress(state.showProgress)

        // Settings are applied on every render and before any load, so JavaScript is enabled
        // before content arrives. When appliedConditions is null, the web view keeps whatever it
        // showed before.
        findViewById<WebView>(R.id.conditionApplyWebView).prepareSettings()
        state.appliedConditions?.let {
            // With a null base URL, the string is loaded as UTF-8 HTML and relative links inside
            // it have nothing to resolve against.
            findViewById<WebView>(R.id.conditionApplyWebView).loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
        }
    }

    private fun WebView.prepareSettings() {
        settings.apply {
            javaScriptEnabled = true
        }
    }

    private fun renderProgress(showProgress: Boolean) {
        findViewById<ProgressBar>(R.id.conditionApplyProgress).renderProgress(showProgress)
    }

}
