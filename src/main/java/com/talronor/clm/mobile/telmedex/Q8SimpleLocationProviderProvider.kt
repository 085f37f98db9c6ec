/*
 * Builds a Q8SimpleLocationProvider for a no-argument Kodein provider binding, so its Context
 * comes from the container instead of a caller argument.
 */
package com.talronor.clm.mobile.telmedex

import android.content.Context
import com.talronor.clm.mobile.telmedex.geofence.Q8SimpleLocationProvider
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object Q8SimpleLocationProviderProvider : Function1<NoArgBindingKodein, Q8SimpleLocationProvider> {
    override fun invoke(binding: NoArgBindingKodein): Q8SimpleLocationProvider {
    // The cast to KodeinAwareBase exposes the container, and the null tag picks the untagged
    // Context binding.
    return Q8SimpleLocationProvider(
    (binding as KodeinAwareBase).kodein.Instance(object : TypeReference<Context>() {}, null)
    )
    }
}
