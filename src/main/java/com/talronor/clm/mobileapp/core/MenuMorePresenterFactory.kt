package com.talronor.clm.mobileapp.core

import androidx.fragment.app.Fragment
import com.talronor.clm.mobileapp.core.presentation.menu.MenuMorePresenter
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

/**
 * Factory for [MenuMorePresenter].
 *
 * The view model is resolved with the [Fragment]; the event handler with the view as [Architecture.CustomView].
 *
 */
object MenuMorePresenterFactory : (BindingKodein, Pair<MenuContract.MenuMoreView, Fragment>) -> MenuMorePresenter {

    override fun invoke(kodein: BindingKodein, dependency: Pair<MenuContract.MenuMoreView, Fragment>): MenuMorePresenter {
        // The cast throws ClassCastException if the view does not implement
        // Architecture.CustomView. The view model lookup uses the fragment; the event handler
        // lookup uses the view.
        return MenuMorePresenter(
                dependency.first,
                kodein.with(dependency.second).instance(),
                kodein.with(dependency.first as Architecture.CustomView).instance()
        )
    }
}
