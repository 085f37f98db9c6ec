/*
 * Kodein factory that builds a TelmedexUiEventResolver for a given CustomView and pairs it with
 * the TelmedexFirebase instance taken from the container.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.util.error.TelmedexUiEventResolver
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance

internal object TelmedexUiEventResolverFactory : Function2<BindingKodein, Architecture.CustomView, TelmedexUiEventResolver> {

    override fun invoke(bk: BindingKodein, params: Architecture.CustomView): TelmedexUiEventResolver {
        // The instance is looked up without an argument, so it does not depend on the view passed
        // in.
        val firebase: TelmedexFirebase = bk.instance()
        return TelmedexUiEventResolver(params, firebase)
    }
}
