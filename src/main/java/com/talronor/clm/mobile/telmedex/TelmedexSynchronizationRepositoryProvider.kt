/*
 * Creates the synchronization repository without any context argument, for no-argument bindings.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.util.dictionary.data.TelmedexSynchronizationRepository
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object TelmedexSynchronizationRepositoryProvider : Function1<NoArgBindingKodein, TelmedexSynchronizationRepository> {
    override fun invoke(provider: NoArgBindingKodein) = with(provider) {
        // Unlike the context factory, this takes the local repository from a no-argument binding.
        // The remaining two arguments are inferred from the constructor's parameter types.
        TelmedexSynchronizationRepository(instance<Architecture.LocalRepository>(), instance(), instance())
    }
}
