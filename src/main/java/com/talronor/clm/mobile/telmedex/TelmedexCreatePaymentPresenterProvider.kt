/*
 * Builds the create payment presenter for a Kodein factory binding keyed on a view and fragment
 * pair. All of its other dependencies come from the container.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.createpayment.TelmedexCreatePaymentContract
import com.talronor.clm.mobile.telmedex.redemption.createpayment.TelmedexCreatePaymentPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexCreatePaymentPresenterProvider :
    (BindingKodein, Pair<TelmedexCreatePaymentContract.TelmedexCreatePaymentView, Fragment>) -> TelmedexCreatePaymentPresenter {

    /**
     * Kotlin infers the type of each instance() call from the constructor parameter it fills, so
     * argument order decides which binding is fetched.
     */
    override fun invoke(
        kodein: BindingKodein,
        args: Pair<TelmedexCreatePaymentContract.TelmedexCreatePaymentView, Fragment>
    ): TelmedexCreatePaymentPresenter {
        // The fragment scopes one lookup. The view, cast to Architecture.CustomView, scopes two,
        // and a view that does not implement that interface makes the cast throw
        // ClassCastException.
        return TelmedexCreatePaymentPresenter(
            args.first,
            kodein.with(args.second)
                .instance(),
            kodein.instance(),
            kodein.instance(),
            kodein.instance(),
            kodein.with(args.first as Architecture.CustomView)
                .instance(),
            kodein.with(args.first as Architecture.CustomView)
                .instance()
        )
    }
}
