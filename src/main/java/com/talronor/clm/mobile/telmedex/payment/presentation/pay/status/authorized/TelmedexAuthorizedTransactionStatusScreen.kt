/*
 * Custom layout view for the authorized payment status. It builds its presenter during injection,
 * sets up its toolbar on init, exposes the cancel button's clicks as a stream, and fills in the
 * pump number and progress indicator from each rendered state. The presenter decides when to
 * render and when to leave for another route; this view only draws.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.authorized

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexAuthorizedTransactionStatusPresenter
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexAuthorizedTransactionStatusView
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexAuthorizedTransactionStatusViewState
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable

class TelmedexAuthorizedTransactionStatusScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexAuthorizedTransactionStatusView {

    companion object {
        /**
         * Navigation point tied to the layout resource for this screen.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_authorized_transaction_status_q8)
    }

    /**
     * Assigned only in inject; reading it before then throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexAuthorizedTransactionStatusPresenter


    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)

        // The presenter is resolved with this view and its host fragment passed together as one
        // Pair argument. Because the presenter subscribes to the cancel button when it is built,
        // the layout's children must exist by this point.
        presenter = context.injector()
            .with<Pair<TelmedexAuthorizedTransactionStatusView, Fragment>>(this to fragment)
            .instance()
    }

    override fun init() {
        // The qualified super call selects the view interface's default init, and it runs before
        // the toolbar is set up.
        super<TelmedexAuthorizedTransactionStatusView>.init()
        initToolbar()
    }

    private fun initToolbar() {
        findViewById<CLMToolbar>(R.id.screen_authorized_transaction_status_q8_toolbar).apply {
            setTitle(context.getString(R.string.labels_pay_status_title))
            setState(ToolbarContract.State.DEFAULT)
        }
    }

    /**
     * Each call looks up the button and wraps a new click stream. Clicks are emitted as Any, so
     * only the event matters, not its value.
     */
    override fun onCancelTransactionPressed(): Observable<Any> =
        RxView.clicks(findViewById<CLMLabel>(R.id.screen_authorized_transaction_status_q8_button_cancel))

    override fun render(state: TelmedexAuthorizedTransactionStatusViewState) {
        with(state) {
            // A blank pump number leaves both labels with their previous text. With pumpNo "4",
            // the bottom label gets the formatted string with 4, and the number label shows 4.
            if (pumpNo.isNotBlank()) {
                findViewById<CLMLabel>(R.id.screen_authorized_transaction_status_q8_bottom_label).text = context.getString(R.string.labels_pay_status_authorized_label_bottom, pumpNo)
                findViewById<CLMLabel>(R.id.screen_authorized_transaction_status_q8_pump_number).text = pumpNo
            }
            // When showProgressBar is false, neither visibility is touched, so the progress bar
            // and the number keep whatever visibility they already had.
            if (showProgressBar) {
                findViewById<ProgressBar>(R.id.screen_authorized_transaction_status_q8_progress).visibility = View.VISIBLE
                findViewById<CLMLabel>(R.id.screen_authorized_transaction_status_q8_pump_number).visibility = View.GONE
            }
        }
    }
}
