/*
 * Builds the incomplete-profile presenter from a view paired with its fragment. The router and
 * analytics come from the root Kodein container. The view model is looked up with the fragment as
 * the context argument. The UI event handler and the UI event resolver each take the view as their
 * argument. All six values are then passed to the presenter constructor.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.presentation.incompleteprofile.TelmedexIncompleteProfilePresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexIncompleteProfilePresenterFactory :
    (BindingKodein, Pair<TelmedexMemberContract.TelmedexIncompleteProfileView, Fragment>) -> TelmedexIncompleteProfilePresenter {
    override fun invoke(
        binding: BindingKodein,
        dependency: Pair<TelmedexMemberContract.TelmedexIncompleteProfileView, Fragment>
    ): TelmedexIncompleteProfilePresenter {
        val router = binding.kodein.Instance(RouterTypeReference(), null)
        val view = dependency.first
        // The view model is scoped to the fragment, the event handler and resolver to the custom view
        val viewModel = binding.With(FragmentTypeReference(), dependency.second)
            .Instance(TelmedexIncompleteProfileViewModelTypeReference(), null)
        val analytics = binding.kodein.Instance(ClmAnalyticsTypeReference(), null)
        // The view is cast to Architecture.CustomView here and again for the resolver, so a view
        // that lacks that type fails with ClassCastException.
        val uiEventHandler = binding.With(CustomViewTypeReference(), dependency.first as Architecture.CustomView)
            .Instance(UiEventHandlerTypeReference(), null)
        val uiEventResolver = binding.With(CustomViewTypeReference(), dependency.first as Architecture.CustomView)
            .Instance(UiEventResolverTypeReference(), null)
        // The order differs from the delete-account presenter: view comes first and router third,
        // with analytics last.
        return TelmedexIncompleteProfilePresenter(
            view,
            viewModel,
            router,
            uiEventHandler,
            uiEventResolver,
            analytics
        )
    }
}
