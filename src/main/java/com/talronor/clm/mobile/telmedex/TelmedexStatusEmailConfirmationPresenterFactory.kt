/*
 * Assembles the email confirmation presenter from the view and fragment in the pair. The view
 * model comes from a factory binding given the fragment, and the UI event handler from one given
 * the view as a CustomView. The router and analytics come from untagged bindings.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.presentation.emailconfirmation.TelmedexStatusEmailConfirmationPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexStatusEmailConfirmationPresenterFactory : (BindingKodein, Pair<TelmedexMemberContract.TelmedexStatusEmailConfirmationView, Fragment>)
-> TelmedexStatusEmailConfirmationPresenter {
    override fun invoke(kodein: BindingKodein, dependency: Pair<TelmedexMemberContract.TelmedexStatusEmailConfirmationView, Fragment>): TelmedexStatusEmailConfirmationPresenter {

        val router = kodein.kodein.Instance(RouterTypeRef(), null)
        val view = dependency.first
        val fragment = dependency.second

        return TelmedexStatusEmailConfirmationPresenter(
                view,
                kodein.With(StatusEmailConfirmationFragmentTypeRef(), fragment).Instance(StatusEmailConfirmationModelTypeRef(), null),
                router,
                kodein.With(StatusEmailConfirmationCustomViewTypeRef(), view as Architecture.CustomView).Instance(UiEventHandlerTypeRef(), null),
                kodein.kodein.Instance(ClmAnalyticsTypeRef(), null)
        )
    }
}
