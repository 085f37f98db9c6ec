/*
 * Builds the basket confirmation presenter for a Kodein factory binding keyed on a view and
 * fragment pair. The view goes in as the first argument and also scopes two lookups. The fragment
 * scopes one lookup, and three take no context.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract
import com.talronor.clm.mobile.telmedex.redemption.basket.presentation.TelmedexBasketConfirmationPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexBasketConfirmationPresenterProvider :
    (BindingKodein, Pair<TelmedexBasketContract.TelmedexBasketConfirmationView, Fragment>) -> TelmedexBasketConfirmationPresenter {

    /**
     * Kotlin infers the type of each instance() call from the constructor parameter it fills, so
     * argument order decides which binding is fetched. The view must implement
     * Architecture.CustomView, or the casts throw ClassCastException.
     */
    override fun invoke(
        kodein: BindingKodein,
        args: Pair<TelmedexBasketContract.TelmedexBasketConfirmationView, Fragment>
    ): TelmedexBasketConfirmationPresenter =
        TelmedexBasketConfirmationPresenter(
            args.first,
            kodein.with(args.second).instance(),
            kodein.instance(),
            kodein.instance(),
            kodein.instance(),
            kodein.with(args.first as Architecture.CustomView)
                .instance(),
            kodein.with(args.first as Architecture.CustomView)
                .instance()
        )

}
