/*
 * View for the status-checking screen. inject resolves its presenter through Kodein from a pair of
 * this view and a nullable fragment, and init titles the toolbar. It has no render of its own; the
 * presenter reacts to view-model state and navigates away.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.pay.status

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
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

/**
 * Shows progress while the presenter waits for the transaction's status.
 */
class TelmedexCheckingTransactionStatusScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexPaymentContract.TelmedexCheckingTransactionStatusView {

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_checking_transaction_status)
    }

    override lateinit var presenter: TelmedexPaymentContract.TelmedexCheckingTransactionStatusPresenter

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The Pair's declared type, here with a nullable Fragment, is the argument type Kodein
        // looks up, so it has to match the argument type of the bound presenter factory.
        presenter = context.injector().with<Pair<TelmedexPaymentContract.TelmedexCheckingTransactionStatusView, Fragment?>>(Pair(this, fragment)).instance()
    }

    override fun init() {
        // The interface's default init is called explicitly by name, because it is the supertype
        // whose init this override extends; the toolbar is set up afterwards.
        super<TelmedexPaymentContract.TelmedexCheckingTransactionStatusView>.init()
        findViewById<CLMToolbar>(R.id.screen_checking_transaction_status_toolbar).apply {
            setTitle(context.getString(R.string.labels_pay_status_title))
            setState(ToolbarContract.State.DEFAULT)
        }
    }
}
