/*
 * Builds a Q8SimpleLocationProvider from the Context given to a Kodein factory binding, without
 * looking anything else up in the container.
 */
package com.talronor.clm.mobile.telmedex

import android.content.Context
import com.talronor.clm.mobile.telmedex.geofence.Q8SimpleLocationProvider
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object Q8SimpleLocationProviderFactory : Function2<BindingKodein, Context, Q8SimpleLocationProvider> {
    override fun invoke(binding: BindingKodein, context: Context): Q8SimpleLocationProvider {
    return Q8SimpleLocationProvider(context)
    }
}
