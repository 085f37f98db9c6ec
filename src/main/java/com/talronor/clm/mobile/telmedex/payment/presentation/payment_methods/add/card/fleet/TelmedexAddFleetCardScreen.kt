/*
 * A custom ConstraintLayout view for adding a fleet card. It gets its presenter from Kodein and
 * exposes card number, security code and add-button events as RxJava streams. It then draws the
 * states the presenter sends back. inject must run before anything reads presenter, because the
 * property is lateinit. render turns a state into an error on the field the state names, and it
 * can hide the progress bar but never shows it.
 */
package com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.add.card.fleet

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexAddFleetCardPresenter
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexAddFleetCardView
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexAddFleetCardView.FleetCardFieldType
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract.TelmedexAddFleetCardViewState
import com.talronor.clm.mobile.telmedex.util.extension.hide
import com.talronor.clm.mobile.telmedex.util.extension.hideKeyboard
import com.talronor.clm.mobile.telmedex.util.extension.maxLength
import com.talronor.clm.mobile.telmedex.util.extension.removeStars
import com.talronor.clm.mobile.telmedex.util.extension.show
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.presentation.toolbar.ToolbarContract
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import kotlinx.android.synthetic.main.screen_add_fleet_card_q8.view.*

class TelmedexAddFleetCardScreen : ConstraintLayout, TelmedexAddFleetCardView {

    override lateinit var presenter: TelmedexAddFleetCardPresenter

    // Both shorter constructors pass defStyleAttr 0 to the three-argument one, which alone calls
    // the ConstraintLayout constructor.
    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    companion object {
        // Navigation point built from this screen's layout resource.
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_add_fleet_card_q8)
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        val injector = context.injector()
        // The presenter binding is resolved with a Pair of this view and the host fragment as its
        // argument, so both reach the presenter.
        presenter = injector.with<Pair<TelmedexAddFleetCardView, Fragment>>(this to fragment).instance()
    }

    override fun init() {
        // Runs the interface's default init before the screen-specific setup below.
        super<TelmedexAddFleetCardView>.init()
        initToolbar()
        screen_add_fleet_card_q8_card_number.editInputText.removeStars()
        // The card number field accepts at most six characters.
        screen_add_fleet_card_q8_card_number.editInputText.maxLength(6)
    }

    private fun initToolbar() {
        val title = resources.getString(R.string.menu_payment_methods)
        (screen_add_fleet_card_q8_toolbar as CLMToolbar).apply {
            setTitle(title)
            setState(ToolbarContract.State.BACK)
        }
    }

    override fun cardNumberChanged(): Observable<String> {
        // RxBinding emits the current text on subscription and then each change, trimmed, so "
        // 123456 " arrives as "123456".
        return RxTextView.textChanges(screen_add_fleet_card_q8_card_number.editInputText).map { num -> num.toString().trim() }
    }

    override fun securityCodeChanged(): Observable<String> {
        return RxTextView.textChanges(screen_add_fleet_card_q8_security_code.editInputText).map { num -> num.toString().trim() }
    }

    override fun buttonAddPressed(): Observable<Any> {
        // One emission per click on the add button.
        return RxView.clicks(screen_add_fleet_card_q8_button)
    }

    override fun showProgressBar() {
        screen_add_fleet_card_q8_progress.show()
    }

    override fun hideProgressBar() {
        screen_add_fleet_card_q8_progress.hide()
    }

    override fun render(state: TelmedexAddFleetCardViewState) {
        // A false flag hides the bar, but a true one leaves visibility as it is, so showing relies
        // on showProgressBar.
        if (!state.showProgressBar) screen_add_fleet_card_q8_progress.hide()
        when(state.fieldType) {
            FleetCardFieldType.FLEET_CARD_NUMBER -> {
                // The required error wins over the invalid error, and both win over a server
                // message. If none applies, the field's existing error is left unchanged.
                if (state.showInternalError)
                    screen_add_fleet_card_q8_card_number.error = context.getString(R.string.labels_paymentMethods_add_fleetCard_cardNumber_required)
                else if (state.showInternalInvalidError)
                    screen_add_fleet_card_q8_card_number.error = context.getString(R.string.labels_paymentMethods_add_fleetCard_cardNumber_invalid)
                else if (!state.message.isNullOrBlank())
                    screen_add_fleet_card_q8_card_number.error = state.message
            }
            FleetCardFieldType.SECURITY_CODE -> {
                // The security code has no invalid-format branch, only a required error or a
                // message.
                if (state.showInternalError)
                    screen_add_fleet_card_q8_security_code.error = context.getString(R.string.labels_paymentMethods_add_fleetCard_securityCode_required)
                else if (!state.message.isNullOrBlank())
                    screen_add_fleet_card_q8_security_code.error = state.message
            }
            else -> {
            }
        }
    }

    override fun hideKeyboard() {
        // Hides the keyboard from both fields because focus may be on either one.
        screen_add_fleet_card_q8_card_number.editInputText.hideKeyboard()
        screen_add_fleet_card_q8_security_code.editInputText.hideKeyboard()
    }
}
