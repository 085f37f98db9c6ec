/*
 * Builds a TelmedexUiEventHandler for one view. The event resolver comes from a Kodein factory
 * binding that is given that same view, and the router comes from a plain binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.util.error.TelmedexUiEventHandler
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexUiEventHandlerFactory :
    (BindingKodein, Architecture.CustomView) -> TelmedexUiEventHandler {
    override fun invoke(
        kodein: BindingKodein,
        view: Architecture.CustomView
    ): TelmedexUiEventHandler {
        // The arguments are positional: the resolver comes first, then the router.
        return TelmedexUiEventHandler(
            kodein.With(TelmedexUiEventViewType(), view)
                .Instance(TelmedexUiEventResolverType()),
            kodein.kodein.Instance(TelmedexUiRouterType())
        )
    }
}
