/*
 * A ConstraintLayout that implements the aborted-transaction view. The fragment calls inject,
 * which resolves a presenter from the Kodein injector bound to this view and the fragment. It then
 * calls init, which sets up the toolbar. Button clicks are exposed as RxBinding observables that
 * the shown presenter subscribes to in its init block. Because of this, the views must already be
 * inflated when inject runs.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.aborted

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable

class TelmedexAbortedTransactionStatusScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr),
        TelmedexPaymentContract.TelmedexAbortedTransactionStatusView {

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_aborted_transaction_status_q8)
    }

    /**
     * Reading presenter before inject runs throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexPaymentContract.TelmedexAbortedTransactionStatusPresenter

    override fun inject(fragment: BaseFragment) {
        // The explicit super qualifier picks the interface's default inject, which runs before the
        // presenter is resolved.
        super<TelmedexPaymentContract.TelmedexAbortedTransactionStatusView>.inject(fragment)
        // The view and fragment pair is the factory argument, so the presenter is built with this
        // screen as its view and subscribes to its click streams immediately.
        presenter = context.injector().with(Pair<TelmedexPaymentContract.TelmedexAbortedTransactionStatusView, Fragment>(this, fragment)).instance()
    }

    override fun init() {
        super<TelmedexPaymentContract.TelmedexAbortedTransactionStatusView>.init()
        initToolbar()
    }

    private fun initToolbar() {
        findViewById<CLMToolbar>(R.id.screen_aborted_transaction_status_q8_toolbar).apply {
            setTitle(this@TelmedexAbortedTransactionStatusScreen.context.getString(R.string.labels_pay_status_title))
            setState(ToolbarContract.State.DEFAULT)
        }
    }

    override fun onCheckDetailsPressed(): Observable<Any> {
        // Each call creates a new clicks observable. RxView.clicks installs the view's single
        // click listener, so only the latest subscriber receives clicks.
        return RxView.clicks(findViewById<CLMLabel>(R.id.screen_aborted_transaction_status_q8_button_check))
    }

    override fun onFinishPressed(): Observable<Any> {
        return RxView.clicks(findViewById<CLMButton>(R.id.screen_aborted_transaction_status_q8_button_back))
    }

    override fun render(state: TelmedexPaymentContract.TelmedexAbortedTransactionStatusViewState) {

    }
}
