/*
 * Assembles a MessageBoardPresenter from a view and its hosting Fragment. The view goes in
 * directly and the navigator comes from the container with no argument. The view model is resolved
 * with the Fragment as the factory argument, and the UI event handler is resolved with the view as
 * the argument.
 */
package com.talronor.clm.mobileapp.communication

import androidx.fragment.app.Fragment
import com.talronor.clm.mobileapp.communication.presentation.MessageBoardPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object MessageBoardPresenterFactory :
    (BindingKodein, Pair<CommunicationContract.MessageBoardView, Fragment>) -> MessageBoardPresenter {
    /**
     * The view in the pair's first slot must also implement Architecture.CustomView, because it is
     * cast for the event-handler lookup. Any other view throws ClassCastException when the
     * presenter is built.
     */
    override fun invoke(
        factory: BindingKodein,
        dependency: Pair<CommunicationContract.MessageBoardView, Fragment>
    ): MessageBoardPresenter =
        MessageBoardPresenter(
            dependency.first,
            factory.kodein.Instance(
                object : TypeReference<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>() {},
                null
            ),
            factory.With(object : TypeReference<Fragment>() {}, dependency.second)
                .Instance(object : TypeReference<CommunicationContract.MessageBoardViewModel>() {}, null),
            factory.With(object : TypeReference<Architecture.CustomView>() {}, dependency.first as Architecture.CustomView)
                .Instance(object : TypeReference<Architecture.UiEventHandler>() {}, null)
        )
}
