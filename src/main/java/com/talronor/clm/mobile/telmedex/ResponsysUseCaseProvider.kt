/*
 * Kodein no-argument provider that builds ResponsysUseCaseImpl from four container instances, each
 * looked up by its ResponsysUseCase TypeReference key with a null tag and passed in constructor
 * order.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.responsys.domain.ResponsysUseCaseImpl
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object ResponsysUseCaseProvider : Function1<NoArgBindingKodein, com.talronor.clm.mobile.telmedex.responsys.domain.ResponsysUseCaseImpl> {
    override fun invoke(provider: NoArgBindingKodein): com.talronor.clm.mobile.telmedex.responsys.domain.ResponsysUseCaseImpl {
        // The cast is needed to reach the container; a provider context that is not
        // KodeinAwareBase throws ClassCastException.
        val base = provider as KodeinAwareBase
        return ResponsysUseCaseImpl(
            base.kodein.Instance(ResponsysUseCaseErrorHandlerTypeReference(), null),
            base.kodein.Instance(ResponsysUseCaseLocalRepositoryTypeReference(), null),
            base.kodein.Instance(ResponsysUseCaseApplicationStateTypeReference(), null),
            base.kodein.Instance(ResponsysUseCaseSchedulerApplierTypeReference(), null)
        )
    }
}
