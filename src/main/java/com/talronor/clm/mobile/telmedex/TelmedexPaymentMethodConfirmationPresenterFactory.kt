/*
 * Creates a TelmedexPaymentMethodConfirmationPresenter for a Kodein factory binding, taking the
 * view and its fragment as one Pair argument.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.add.confirmation.TelmedexPaymentMethodConfirmationPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexPaymentMethodConfirmationPresenterFactory : (BindingKodein, Pair<TelmedexPaymentContract.TelmedexPaymentMethodConfirmationView, Fragment>) -> TelmedexPaymentMethodConfirmationPresenter
{
    // The fragment-scoped and view-scoped dependencies come from factory bindings keyed on those
    // objects, while the middle two are looked up by type. dependency.first must implement
    // Architecture.CustomView, or the cast throws ClassCastException.
    override fun invoke(kodein: BindingKodein, dependency: Pair<TelmedexPaymentContract.TelmedexPaymentMethodConfirmationView, Fragment>) = TelmedexPaymentMethodConfirmationPresenter(dependency.first, kodein.with(dependency.second).instance(), kodein.instance(), kodein.instance(), kodein.with(dependency.first as Architecture.CustomView).instance())
}
