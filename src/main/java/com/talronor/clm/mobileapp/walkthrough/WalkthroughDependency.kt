/*
 * Declares a Kodein module that builds the walkthrough presenter and view model through factories,
 * so each retrieval supplies its own argument. The presenter factory takes a view paired with its
 * fragment and passes each on as the argument of further factory lookups, while three constructor
 * parameters come from plain instance bindings.
 */
package com.talronor.clm.mobileapp.walkthrough

import androidx.fragment.app.Fragment
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.talronor.clm.mobileapp.walkthrough.view.WalkthroughContract
import com.talronor.clm.mobileapp.walkthrough.view.WalkthroughPresenter
import com.talronor.clm.mobileapp.walkthrough.view.WalkthroughViewModel
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.factory
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

/**
 * The view must also implement Architecture.CustomView, or the cast on the last argument throws
 * ClassCastException. The three bare instance() calls are resolved by the constructor's parameter
 * types, not from the pair.
 */
internal val walkthroughDependencyFactory : BindingKodein.(Pair<WalkthroughContract.WalkthroughView, Fragment>) -> WalkthroughPresenter = { dependency ->
    WalkthroughPresenter(
            dependency.first,
            with(dependency.second).instance(),
            instance(),
            instance(),
            instance(),
            with(dependency.first as Architecture.CustomView).instance())

}

val walkThroughDependency = Kodein.Module {
    bind<WalkthroughContract.WalkthroughPresenter>() with factory(walkthroughDependencyFactory)
    // Resolution is delegated to the fragment's viewModelOf, so the fragment passed to the factory
    // decides which view model comes back.
    bind<WalkthroughContract.WalkthroughViewModel>() with factory { fragment: Fragment ->
        fragment.viewModelOf(WalkthroughViewModel::class.java)
    }
}
