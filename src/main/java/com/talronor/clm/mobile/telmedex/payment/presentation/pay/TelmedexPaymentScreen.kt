/*
 * Custom view for the payment screen. inject resolves the presenter through Kodein, using a pair
 * of this view and its fragment. init sets up the toolbar, and render derives the progress,
 * pending label and fill button from each state. The fill button reports back through the
 * presenter, so inject has to run before the first click.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.pay

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexPaymentView.PaymentViewType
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

/**
 * Outdoor payment: starts a filling up, or continues the one the server still holds as pending.
 */
class TelmedexPaymentScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TelmedexPaymentContract.TelmedexPaymentView {

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_payment)
    }

    override lateinit var presenter: TelmedexPaymentContract.TelmedexPaymentPresenter

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // presenter is lateinit, so a click handled before this assignment would throw an
        // UninitializedPropertyAccessException.
        presenter = context.injector().with<Pair<TelmedexPaymentContract.TelmedexPaymentView, Fragment>>(Pair(this, fragment)).instance()
    }

    override fun init() {
        super<TelmedexPaymentContract.TelmedexPaymentView>.init()
        findViewById<CLMToolbar>(R.id.screen_payment_toolbar).apply {
            setTitle(context.getString(R.string.labels_pay_title))
            setState(ToolbarContract.State.DEFAULT)
        }
    }

    override fun render(state: TelmedexPaymentContract.TelmedexPaymentViewState) {
        findViewById<ProgressBar>(R.id.screen_payment_progress).visibility = if (state.showProgress) View.VISIBLE else View.GONE
        // A missing data object and an id of 0 both mean that nothing is pending. For example, id
        // 0 gives ACTIVE, the start label and a hidden pending label, while id 42 gives PENDING,
        // the continue label, and a click passes 42.
        val pending = state.data?.takeIf { it.mobileTransactionId != 0L }
        val viewType = if (pending != null) PaymentViewType.PENDING else PaymentViewType.ACTIVE
        findViewById<CLMLabel>(R.id.screen_payment_pending_label).apply {
            text = context.getString(R.string.labels_pay_pending_transaction)
            visibility = if (viewType == PaymentViewType.PENDING) View.VISIBLE else View.GONE
        }
        findViewById<CLMButton>(R.id.screen_payment_button_fill).apply {
            // The button is hidden while progress shows or the state asks for it, whatever the
            // view type.
            visibility = if (state.showProgress || state.hideButton) View.GONE else View.VISIBLE
            text = context.getString(
                if (viewType == PaymentViewType.PENDING) R.string.labels_pay_button_continue else R.string.labels_pay_button_start
            )
            // The listener is set again on each render, so it always uses the pending id of the
            // latest state.
            setOnClickListener {
                if (pending != null) presenter.onContinueFillingUpPressed(pending.mobileTransactionId)
                else presenter.onStartFillingUpPressed()
            }
        }
    }

    /**
     * Returns a fresh clicks stream of the methods button; the presenter subscribes to it once, in
     * its init.
     */
    override fun onMethodsOfPaymentClick(): Observable<Any> = RxView.clicks(findViewById<CLMButton>(R.id.screen_payment_button_methods))
}
