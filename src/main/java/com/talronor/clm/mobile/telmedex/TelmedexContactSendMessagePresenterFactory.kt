/*
 * A Kodein factory binding that builds the send-message presenter from a view and its hosting
 * fragment. The view goes to the presenter directly. The fragment and the view also act as lookup
 * arguments for the dependencies that depend on the screen, and every other dependency comes from
 * plain container lookups.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract
import com.talronor.clm.mobile.telmedex.contact_form.presentation.send_message.TelmedexContactSendMessagePresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexContactSendMessagePresenterFactory :
    (BindingKodein, Pair<TelmedexContactFormContract.TelmedexContactSendMessageView, Fragment>) -> TelmedexContactSendMessagePresenter {
    /**
     * The view is cast to Architecture.CustomView so the lookup matches bindings keyed on that
     * type. A view that does not implement it fails here with ClassCastException.
     */
    override fun invoke(
        factory: BindingKodein,
        args: Pair<TelmedexContactFormContract.TelmedexContactSendMessageView, Fragment>
    ): TelmedexContactSendMessagePresenter = TelmedexContactSendMessagePresenter(
        view = args.first,
        viewModel = factory.with(args.second).instance(),
        router = factory.instance(),
        navigator = factory.instance(),
        uiEventResolver = factory.with(args.first as Architecture.CustomView).instance(),
        uiEventHandler = factory.with(args.first as Architecture.CustomView).instance(),
        callbacksHandler = factory.instance(),
        analytics = factory.instance()
    )
}
