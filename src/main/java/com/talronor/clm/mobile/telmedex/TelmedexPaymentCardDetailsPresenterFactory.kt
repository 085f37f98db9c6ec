/*
 * Creates a TelmedexPaymentCardDetailsPresenter for a Kodein factory binding whose argument pairs
 * the view with its fragment.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.details.TelmedexPaymentCardDetailsPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexPaymentCardDetailsPresenterFactory : (BindingKodein, Pair<TelmedexPaymentContract.TelmedexPaymentCardDetailsView, Fragment>) -> TelmedexPaymentCardDetailsPresenter
{
    // Argument order matters. The presenter gets the view, an instance bound per fragment, two
    // instances chosen by type alone, and then one bound per Architecture.CustomView. The cast
    // fails with ClassCastException if the view does not implement that interface.
    override fun invoke(kodein: BindingKodein, dependency: Pair<TelmedexPaymentContract.TelmedexPaymentCardDetailsView, Fragment>) = TelmedexPaymentCardDetailsPresenter(dependency.first, kodein.with(dependency.second).instance(), kodein.instance(), kodein.instance(), kodein.with(dependency.first as Architecture.CustomView).instance())
}
