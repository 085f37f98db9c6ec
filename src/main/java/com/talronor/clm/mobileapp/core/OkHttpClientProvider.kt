/*
 * Kodein provider that builds an OkHttpClient from the container's OkHttpClient.Builder binding.
 */
package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import okhttp3.OkHttpClient

internal object OkHttpClientProvider : (NoArgBindingKodein) -> OkHttpClient {

    override fun invoke(bind: NoArgBindingKodein): OkHttpClient {
        // Each call creates a new client from the bound builder.
        return (bind as KodeinAwareBase).kodein.instance<OkHttpClient.Builder>().build()
    }
}
