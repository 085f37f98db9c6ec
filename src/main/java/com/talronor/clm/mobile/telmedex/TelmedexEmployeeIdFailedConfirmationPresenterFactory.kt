/*
 * Kodein factory that builds an employee-id failed confirmation presenter for a given view and
 * fragment pair. It fetches the untagged router, view model and analytics bindings. It gets the UI
 * event handler from a factory binding that takes the view as its argument. It then passes all of
 * them, with the view, to the presenter constructor.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.presentation.employeeid.TelmedexEmployeeIdFailedConfirmationPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

@Suppress("UNCHECKED_CAST")
internal object TelmedexEmployeeIdFailedConfirmationPresenterFactory : (BindingKodein, Pair<TelmedexMemberContract.TelmedexEmployeeIdFailedConfirmationView, Fragment>) -> TelmedexEmployeeIdFailedConfirmationPresenter {
    override fun invoke(factory: BindingKodein, dependency: Pair<TelmedexMemberContract.TelmedexEmployeeIdFailedConfirmationView, Fragment>): TelmedexEmployeeIdFailedConfirmationPresenter {
        // Throws ClassCastException if the binding context is not a KodeinAwareBase; every lookup
        // below depends on this cast.
        val base = factory as KodeinAwareBase
        val router = base.kodein.Instance(object : TypeReference<Architecture.Router>() {}, null)
        // The anonymous TypeReference subclass keeps the Any type argument, so this looks up the
        // ViewModel<Any> binding.
        val model = base.kodein.Instance(object : TypeReference<Architecture.ViewModel<Any>>() {}, null)
        // The event handler is created for the view passed in as the first element of the pair
        val handler = base.With(object : TypeReference<Architecture.CustomView>() {}, dependency.first as Architecture.CustomView)
            .Instance(object : TypeReference<Architecture.UiEventHandler>() {}, null)
        val analytics = base.kodein.Instance(object : TypeReference<ClmAnalytics>() {}, null)
        // Constructor order is view, model, router, handler, analytics, which differs from the
        // order the values were fetched in.
        return TelmedexEmployeeIdFailedConfirmationPresenter(dependency.first, model, router, handler, analytics)
    }
}
