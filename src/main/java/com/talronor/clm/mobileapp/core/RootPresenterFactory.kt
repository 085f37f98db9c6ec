/*
 * Creates a RootPresenter for a given activity by resolving its four collaborators from Kodein and
 * passing them in constructor order. The router, wrapper and event handler are plain lookups,
 * while the view model lookup is bound to the activity.
 */
package com.talronor.clm.mobileapp.core

import androidx.fragment.app.FragmentActivity
import com.talronor.clm.mobileapp.core.presentation.RootPresenter
import com.talronor.clm.mobileapp.core.presentation.error.MockUiEventResolver
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object RootPresenterFactory : (BindingKodein, FragmentActivity) -> RootPresenter {
    override fun invoke(factory: BindingKodein, activity: FragmentActivity): RootPresenter {
        val router: Architecture.Router = factory.instance()
        // The view model is resolved per activity.
        val viewModel: Architecture.RootViewModel = factory.with(activity).instance()
        val wrapper = factory.instance<ActivityWrapper>()
        // The event handler is resolved under the tag MockUiEventResolver.TAG, so a UiEventHandler
        // binding with exactly that tag must exist; an untagged binding does not satisfy this
        // lookup.
        val eventResolver = factory.instance<Architecture.UiEventHandler>(MockUiEventResolver.TAG)
        return RootPresenter(router, viewModel, wrapper, eventResolver)
    }
}
