/*
 * Custom ConstraintLayout that is the view half of the debit-card payment method screen. It gets
 * its presenter from the injector, exposes button clicks as an Observable and draws one of three
 * content states into a shared description label and button. inject must run before anything reads
 * presenter, since the property is lateinit. init also sets up the toolbar with a back state.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.add.card.debit

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.util.extension.hide
import com.talronor.clm.mobile.telmedex.util.extension.show
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable

class TelmedexPaymentDebitCardScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexPaymentContract.TelmedexPaymentDebitCardView {

    companion object {
        /**
         * Navigation entry keyed by the layout resource that holds every id looked up below.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_bancontact_payment_method_q8)
    }

    override fun init() {
        // The qualified super call picks the view interface's init rather than the
        // ConstraintLayout one; the toolbar is configured after it.
        super<TelmedexPaymentContract.TelmedexPaymentDebitCardView>.init()
        initToolbar()
    }

    /**
     * Reading this before inject has run throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexPaymentContract.TelmedexPaymentDebitCardPresenter

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The presenter is resolved with the (view, fragment) pair as its argument, so the
        // instance returned is built for this view and its fragment.
        presenter = context.injector().with(
            Pair<TelmedexPaymentContract.TelmedexPaymentDebitCardView, Fragment>(this, fragment)
        ).instance()
    }

    /**
     * Each call wraps the button in a fresh click Observable; the presenter subscribes to it once,
     * in its init block.
     */
    override fun onButtonPressed(): Observable<Any> =
        RxView.clicks(findViewById<CLMButton>(R.id.screen_bancontact_payment_method_q8_button))

    override fun render(state: TelmedexPaymentContract.TelmedexPaymentDebitCardViewState) {
        // Progress bar visibility follows showProgressBar on its own, whichever content state is
        // drawn below.
        if (state.showProgressBar) {
            findViewById<ProgressBar>(R.id.screen_bancontact_payment_method_q8_progress).show()
        } else {
            hideProgressBar()
        }
        when {
            // The not-installed case wins over the activation flag, so a state with
            // isNotInstalledBancontact true shows install text even when isActivated is true.
            state.isNotInstalledBancontact -> {
                renderNotInstalled()
            }
            !state.isActivated -> {
                renderNotActivated()
            }
            else -> {
                renderActivated()
            }
        }
    }

    private fun renderNotInstalled() {
        findViewById<CLMLabel>(R.id.screen_bancontact_payment_method_q8_description_label).text =
            context.getString(R.string.labels_paymentMethods_add_debitCard_installDescription)
        findViewById<CLMButton>(R.id.screen_bancontact_payment_method_q8_button).text =
            context.getString(R.string.labels_paymentMethods_add_debitCard_instalButton)
    }

    private fun renderNotActivated() {
        findViewById<CLMLabel>(R.id.screen_bancontact_payment_method_q8_description_label).text =
            context.getString(R.string.labels_paymentMethods_add_debitCard_activateDescription)
        findViewById<CLMButton>(R.id.screen_bancontact_payment_method_q8_button).text =
            context.getString(R.string.labels_paymentMethods_add_debitCard_activateButton)
    }

    private fun renderActivated() {
        findViewById<CLMLabel>(R.id.screen_bancontact_payment_method_q8_description_label).text =
            context.getString(R.string.labels_paymentMethods_add_debitCard_activatedDescription)
        // Only the activated case disables the button and sets its background alpha to 128 of 255,
        // about half opacity, so it looks greyed out.
        findViewById<CLMButton>(R.id.screen_bancontact_payment_method_q8_button).isEnabled = false
        findViewById<CLMButton>(R.id.screen_bancontact_payment_method_q8_button).text =
            context.getString(R.string.labels_paymentMethods_add_debitCard_activatedButton)
        findViewById<CLMButton>(R.id.screen_bancontact_payment_method_q8_button).background.alpha =
            128
    }

    private fun initToolbar() {
        findViewById<CLMToolbar>(R.id.screen_bancontact_payment_method_q8_toolbar).apply {
            setTitle(context.resources.getString(R.string.labels_paymentMethods_add_debitCard_title))
            setState(ToolbarContract.State.BACK)
        }
    }

    /**
     * Also called by the presenter just before it opens the store page and leaves the screen.
     */
    override fun hideProgressBar() {
        findViewById<ProgressBar>(R.id.screen_bancontact_payment_method_q8_progress).hide()
    }
}
