/*
 * Internal binding that assembles ThemingUseCase from the color container, the local repository
 * and the synchronization repository. Each is looked up by type when this runs, and Kodein throws
 * if any of them is unbound.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.domain.theme.ThemingUseCase
import com.talronor.clm.mobileapp.core.util.components.resources.CLMColorContainer
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object ThemingUseCaseProvider : (NoArgBindingKodein) -> ThemingUseCase {
    override fun invoke(dependency: NoArgBindingKodein): ThemingUseCase {
       // The cast gives access to the full container; a receiver of any other type throws
       // ClassCastException.
       val kodein = (dependency as KodeinAwareBase).kodein

        return ThemingUseCase(
            kodein.instance<CLMColorContainer>(),
            kodein.instance<Architecture.LocalRepository>(),
            kodein.instance<Architecture.SynchronizationRepository>()
        )
    }
}
