/*
 * A custom layout that acts as the pending-status view: it exposes its check and cancel controls
 * as click streams, sets up the toolbar, and renders state only by revealing the check button.
 * inject has to run before the presenter is used, because that is where the presenter is obtained
 * from the injector, bound to this view and its hosting fragment. ENTRY ties the screen to its
 * layout for navigation.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.pending

import android.content.Context
import android.util.AttributeSet
import android.view.View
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

class TelmedexPendingTransactionStatusScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexPaymentContract.TelmedexPendingTransactionStatusView {

    companion object {
        /**
         * Navigation point that names this screen's layout.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_pending_transaction_status_q8)
    }
    override lateinit var presenter: TelmedexPaymentContract.TelmedexPendingTransactionStatusPresenter

    override fun inject(fragment: BaseFragment) {
        super<TelmedexPaymentContract.TelmedexPendingTransactionStatusView>.inject(fragment)
        // The pair hands the injector both this view and the fragment, so the presenter it builds
        // gets both.
        presenter = injector(context).with(Pair<TelmedexPaymentContract.TelmedexPendingTransactionStatusView, Fragment>(this, fragment)).instance()
    }

    override fun init() {
        // Runs the interface's default init explicitly before the toolbar is set up.
        super<TelmedexPaymentContract.TelmedexPendingTransactionStatusView>.init()
        initToolbar()
    }

    private fun initToolbar() {
        findViewById<CLMToolbar>(R.id.screen_pending_transaction_status_q8_toolbar).apply {
            setTitle(context.getString(R.string.labels_pay_status_title))
            setState(ToolbarContract.State.DEFAULT)
        }
    }

    /**
     * Each call wraps the check button in a fresh click observable; the presenter subscribes to it
     * once, in its init.
     */
    override fun onCheckAuthorizationPressed(): Observable<Any> =
        RxView.clicks(findViewById<CLMButton>(R.id.screen_pending_transaction_status_q8_button_check))

    override fun onCancelTransactionPressed(): Observable<Any> =
        RxView.clicks(findViewById<CLMLabel>(R.id.screen_pending_transaction_status_q8_button_cancel))

    override fun render(state: TelmedexPaymentContract.TelmedexPendingTransactionStatusViewState) {
        renderButton(state.showButton)
    }

    /**
     * The button is only ever made visible. A false value leaves its current visibility unchanged,
     * so once shown it stays shown.
     */
    private fun renderButton(showButton: Boolean) {
        if (showButton) findViewById<CLMButton>(R.id.screen_pending_transaction_status_q8_button_check).visibility = View.VISIBLE
    }
}
