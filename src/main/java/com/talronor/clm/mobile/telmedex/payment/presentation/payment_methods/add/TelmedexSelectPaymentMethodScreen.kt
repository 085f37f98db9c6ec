/*
 * Hosts the payment-method selection screen as a RelativeLayout that implements the
 * select-payment-method view contract. After inject supplies the presenter, init sets up the
 * toolbar. The six button methods then expose clicks on the card images and their terms labels as
 * observables for the presenter. render is the way back: it maps each view state to the progress
 * bar's visibility and, once a payment URL is present, hands that URL and the transaction id to
 * the presenter to open a web view. presenter is lateinit, so render must not run before inject.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.add

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView

class TelmedexSelectPaymentMethodScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr),
        TelmedexPaymentContract.TelmedexSelectPaymentMethodView
{
    override lateinit var presenter: TelmedexPaymentContract.TelmedexSelectPaymentMethodPresenter

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The presenter is resolved from the Kodein injector with this view and the hosting
        // fragment as its argument pair, so it is bound to this screen instance.
        presenter = injector(context).with(Pair<TelmedexPaymentContract.TelmedexSelectPaymentMethodView, Fragment>(this, fragment)).instance()
    }

    override fun init() {
        super.init()
        initToolbar()
    }

    private fun initToolbar() {
        with(findViewById<CLMToolbar>(R.id.screen_select_payment_method_q8_toolbar)) {
            setTitle(resources.getString(R.string.menu_payment_methods))
            setState(ToolbarContract.State.BACK)
        }
    }

    // Each call runs findViewById again and wraps the view in a new RxView click stream.
    override fun buttonDebitCardPressed() = RxView.clicks(findViewById<CLMTintableImageView>(R.id.screen_select_payment_method_q8_debit_card))
    override fun buttonDebitCardTacPressed() = RxView.clicks(findViewById<CLMLabel>(R.id.screen_select_payment_method_q8_debit_card_tac))

    override fun buttonCreditCardPressed() = RxView.clicks(findViewById<CLMTintableImageView>(R.id.screen_select_payment_method_q8_credit_card))
    override fun buttonCreditCardTacPressed() = RxView.clicks(findViewById<CLMLabel>(R.id.screen_select_payment_method_q8_credit_card_tac))

    override fun buttonFleetCardPressed() = RxView.clicks(findViewById<CLMTintableImageView>(R.id.screen_select_payment_method_q8_fleet_card))
    override fun buttonFleetCardTacPressed() = RxView.clicks(findViewById<CLMLabel>(R.id.screen_select_payment_method_q8_fleet_card_tac))

    override fun render(state: TelmedexPaymentContract.TelmedexSelectPaymentMethodViewState) {
        if (state.showProgressBar) {
            findViewById<ProgressBar>(R.id.screen_select_payment_method_q8_progress).visibility = View.VISIBLE
        } else {
            findViewById<ProgressBar>(R.id.screen_select_payment_method_q8_progress).visibility = View.GONE
        }

        // A non-blank payUrl is set only when enrollment succeeds. After the view model's renderer
        // clears it, later renders skip this call, so the same URL is not reopened.
        if (state.payUrl.isNotBlank()) {
            presenter.openWebViewWithUrl(state.payUrl, state.mobileTransactionId)
        }
    }

    companion object {
        /**
         * Navigation point keyed by this screen's layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_select_payment_method_q8)
    }
}
