/*
 * Builds the Moshi instance for Kodein with RealmListJsonAdapterFactory registered before build(),
 * so Moshi consults that factory when looking up adapters; the container argument goes unused.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.repository.local.RealmListJsonAdapterFactory
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.squareup.moshi.Moshi

internal object MoshiProvider : (NoArgBindingKodein) -> Moshi {
    override fun invoke(factory: NoArgBindingKodein): Moshi {
        return Moshi.Builder()
                .add(RealmListJsonAdapterFactory())
                .build()
    }
}
