/*
 * Builds a TelmedexAddFleetCardPresenter from a view-and-fragment pair and resolves the
 * presenter's remaining dependencies from Kodein.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment.presentation.payment_methods.add.card.fleet.TelmedexAddFleetCardPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexAddFleetCardPresenterFactory : (BindingKodein, Pair<TelmedexPaymentContract.TelmedexAddFleetCardView, Fragment>) -> TelmedexAddFleetCardPresenter
{
    // The second argument comes from a factory binding that takes the fragment. The next two are
    // looked up by type alone. The last comes from a binding that takes the view as
    // Architecture.CustomView, so a view not implementing that interface throws ClassCastException
    // here.
    override fun invoke(kodein: BindingKodein, dependency: Pair<TelmedexPaymentContract.TelmedexAddFleetCardView, Fragment>) = TelmedexAddFleetCardPresenter(dependency.first, kodein.with(dependency.second).instance(), kodein.instance(), kodein.instance(), kodein.with(dependency.first as Architecture.CustomView).instance())
}
