/*
 * Builds the presenter for the screen confirming that a confirmation email was sent, from a view
 * paired with its fragment. Unlike the brand search factories, this one never uses the fragment in
 * the pair. Three dependencies come from the container without context, and one comes with the
 * view cast to Architecture.CustomView as context.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.presentation.emailconfirmation.TelmedexSuccessSentEmailConfirmationPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

object TelmedexSuccessSentEmailConfirmationPresenterFactory : (BindingKodein, Pair<TelmedexMemberContract.TelmedexSuccessSentEmailConfirmationView, Fragment>) ->
    TelmedexSuccessSentEmailConfirmationPresenter {
    override fun invoke(
        factory: BindingKodein,
        dependency: Pair<TelmedexMemberContract.TelmedexSuccessSentEmailConfirmationView, Fragment>
    ): TelmedexSuccessSentEmailConfirmationPresenter {
        // Each bare instance() call is typed by its matching constructor parameter, so reordering
        // parameters changes which binding is fetched. The cast throws ClassCastException if the
        // view is not a CustomView.
        return TelmedexSuccessSentEmailConfirmationPresenter(
            dependency.first,
            factory.instance(),
            factory.instance(),
            factory.with(dependency.first as Architecture.CustomView).instance(),
            factory.instance()
        )
    }
}
