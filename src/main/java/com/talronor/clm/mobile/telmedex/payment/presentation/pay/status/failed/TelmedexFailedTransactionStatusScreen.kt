/*
 * Hosts the failed-transaction status layout as a custom view that implements the view contract.
 * Inject first obtains the presenter from the dependency injector, and init then sets up the
 * toolbar. The two click methods turn the check-details label and the back button into observables
 * for the presenter.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.pay.status.failed

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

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

import androidx.fragment.app.Fragment

/**
 * The overloads let the layout inflater call the (Context, AttributeSet) form.
 */
class TelmedexFailedTransactionStatusScreen @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr), TelmedexPaymentContract.TelmedexFailedTransactionStatusView {

	companion object {
		/**
		 * Navigation point keyed by the layout that inflates this screen.
		 */
		val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_failed_transaction_status_q8)
	}

	/**
	 * Accessing the presenter before inject has run throws UninitializedPropertyAccessException.
	 */
	override lateinit var presenter: TelmedexPaymentContract.TelmedexFailedTransactionStatusPresenter

	override fun inject(fragment: BaseFragment) {
		super.inject(fragment)
		// The injector receives this view and the host fragment together as one Pair argument.
		// Building the presenter here runs its init, which calls both click methods, so the child
		// views must already be inflated when inject is called.
		presenter = context.injector().with<Pair<TelmedexPaymentContract.TelmedexFailedTransactionStatusView, Fragment>>(Pair(this, fragment)).instance()
	}

	override fun init() {
		// The explicit qualifier picks the view contract's init; toolbar setup follows it.
		super<TelmedexPaymentContract.TelmedexFailedTransactionStatusView>.init()
		initToolbar()
	}

	private fun initToolbar() {
		findViewById<CLMToolbar>(R.id.screen_failed_transaction_status_q8_toolbar).apply {
			setTitle(context.getString(R.string.labels_pay_status_title))
			setState(ToolbarContract.State.DEFAULT)
		}
	}

	override fun render(state: TelmedexPaymentContract.TelmedexFailedTransactionStatusViewState) {

	}

	/**
	 * Each call looks the view up again and returns a new clicks observable.
	 */
	override fun onCheckDetailsPressed(): Observable<Any> = RxView.clicks(findViewById<CLMLabel>(R.id.screen_failed_transaction_status_q8_button_check))

	override fun onFinishPressed(): Observable<Any> = RxView.clicks(findViewById<CLMButton>(R.id.screen_failed_transaction_status_q8_button_back))
}
