/*
 * Creates the synchronization repository for a given Android context.
 */
package com.talronor.clm.mobile.telmedex

import android.content.Context
import com.talronor.clm.mobile.telmedex.util.dictionary.data.TelmedexSynchronizationRepository
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexSynchronizationRepositoryFactory : Function2<BindingKodein, Context, TelmedexSynchronizationRepository> {
    override fun invoke(factory: BindingKodein, context: Context) = with(factory) {
        // Only the local repository is resolved with the context as factory argument. The other
        // two constructor arguments are resolved by the types the constructor expects, from the
        // unscoped graph.
        TelmedexSynchronizationRepository(with(context).instance<Architecture.LocalRepository>(), instance(), instance())
    }
}
