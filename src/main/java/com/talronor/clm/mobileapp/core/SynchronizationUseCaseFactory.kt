/*
 * A factory variant of DataSynchronizationUseCaseProvider that takes an Android Context. Only the
 * local repository is looked up through a Context-scoped lookup, while the scheduler applier and
 * thread executor come from the plain container.
 */
package com.talronor.clm.mobileapp.core

import android.content.Context
import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationUseCase
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

object SynchronizationUseCaseFactory : (BindingKodein, Context) -> SynchronizationUseCase {
    override fun invoke(dependency: BindingKodein, context: Context): SynchronizationUseCase {
        // Keeping the KodeinAwareBase itself, not just its kodein, makes with(context) available,
        // so the repository binding can be chosen per Context.
        val base = dependency as KodeinAwareBase
        val kodein = base.kodein

        return SynchronizationUseCase(
            base.with(context).instance<Architecture.LocalRepository>(),
            kodein.instance<Architecture.SchedulerApplier>(),
            kodein.instance<ThreadExecutor>()
        )
    }
}
