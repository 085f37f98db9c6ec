/*
 * Builds a TelmedexWebComponentRepository for a given Android Context, as a Kodein factory
 * function that takes that Context. The local repository is resolved for this Context, while the
 * remote repository and the ThreadExecutor come from the container without it.
 */
package com.talronor.clm.mobile.telmedex

import android.content.Context
import com.talronor.clm.mobile.telmedex.web_component.data.TelmedexWebComponentRemoteRepository
import com.talronor.clm.mobile.telmedex.web_component.data.TelmedexWebComponentRepository
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexWebComponentRepositoryBinding : Function2<BindingKodein, Context, TelmedexWebComponentRepository> {
    /**
     * Arguments go in constructor order: local repository, remote repository, thread executor.
     * Only the local one is looked up through With, so only its binding receives this context.
     */
    override fun invoke(binding: BindingKodein, context: Context): TelmedexWebComponentRepository =
        TelmedexWebComponentRepository(
            binding.With(object : TypeReference<Context>() {}, context)
                .Instance<Architecture.LocalRepository>(object : TypeReference<Architecture.LocalRepository>() {}),
            binding.kodein.Instance<TelmedexWebComponentRemoteRepository>(object :
                TypeReference<TelmedexWebComponentRemoteRepository>() {}),
            binding.kodein.Instance<ThreadExecutor>(object :
                TypeReference<ThreadExecutor>() {})
        )
}
