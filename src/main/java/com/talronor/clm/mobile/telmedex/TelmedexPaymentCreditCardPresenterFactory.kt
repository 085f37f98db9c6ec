/*
 * A stateless Kodein factory that builds a TelmedexPaymentCreditCardPresenter from a view and its
 * host Fragment. The fragment is passed as the argument to the credit card view model binding. The
 * view is passed as the argument to a CustomView-keyed lookup, and Kodein resolves two more
 * dependencies by type.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.add.card.credit.TelmedexPaymentCreditCardPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexPaymentCreditCardPresenterFactory : Function2<BindingKodein, Pair<TelmedexPaymentContract.TelmedexPaymentCreditCardView, Fragment>, TelmedexPaymentCreditCardPresenter> {
    /**
     * Arguments are positional, and the bare instance() calls take their types from the
     * constructor parameters. The cast throws ClassCastException when the view is not an
     * Architecture.CustomView, and it makes Kodein look for a factory that takes a CustomView
     * argument.
     */
    override fun invoke(bindingKodein: BindingKodein, dependency: Pair<TelmedexPaymentContract.TelmedexPaymentCreditCardView, Fragment>) = TelmedexPaymentCreditCardPresenter(
        dependency.first,
        bindingKodein.with(dependency.second).instance<TelmedexPaymentContract.TelmedexPaymentCreditCardViewModel>(),
        bindingKodein.instance(),
        bindingKodein.instance(),
        bindingKodein.with(dependency.first as Architecture.CustomView).instance()
    )
}
