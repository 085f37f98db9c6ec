/*
 * Hosts the terms-and-conditions screen as a custom layout that acts as the view half of a
 * presenter contract. inject resolves the presenter with this view and its fragment and hides the
 * menu, and init then wires the back button. Back-button taps and hardware back presses both go to
 * presenter.onBackPressed. Accept clicks are exposed as a throttled stream for the presenter to
 * consume, and render shows each state's HTML in a WebView with JavaScript turned off.
 */
package com.talronor.clm.mobile.telmedex.termsandconditions.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.termsandconditions.TelmedexTermsAndConditionsContract
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.setOnDebouncedClickListener
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

class TelmedexTermsAndConditionsScreen @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0

) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsView {

    companion object {
        /**
         * Navigation target identified by this screen's layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_terms_and_conditions_telmedex)
    }

    /**
     * Set only in inject, so a back key or click handled before inject runs throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsPresenter

    override fun showSnackbar(messageRes: Int, view: View) {
        super.showSnackbar(messageRes, view)
    }

    override fun showSnackbar(message: String, view: View) {
        super.showSnackbar(message, view)
    }

    override fun showToast(message: String) {
        super.showToast(message)
    }

    override fun viewName(): String? {
        return super.viewName()
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The view and fragment pair is the factory argument the injector uses to build a
        // presenter bound to this screen.
        presenter = context.injector.with(Pair<TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsView, Fragment>(this, fragment)).instance()

        context.injector.instance<MenuContract.View>().hide()
    }

    override fun init() {
        // Runs the contract's default init before adding this screen's back-button listener.
        super<TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsView>.init()
        initBackButton()
    }

    private fun initBackButton() {
        findViewById<CLMTintableImageView>(R.id.backButton).setOnDebouncedClickListener {
            presenter.onBackPressed()
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only the key-down half of a back press is handled, so one press calls onBackPressed
        // once; returning true consumes it, and the key-up event falls through to super.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            presenter.onBackPressed()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * A fresh throttled click stream on the accept button on each call, for the presenter to
     * subscribe to.
     */
    override fun applyPressed(): Observable<Any> = RxView.clicks(findViewById<CLMButton>(R.id.acceptButton)).throttle()

    override fun render(state: TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsViewState) {
        // JavaScript is switched off before every load, so script in the content is not run.
        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = false
        // With a null base URL the HTML is loaded as-is, with no origin for relative links.
        findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null, state.content, "text/html", "UTF-8", null)
    }
}
