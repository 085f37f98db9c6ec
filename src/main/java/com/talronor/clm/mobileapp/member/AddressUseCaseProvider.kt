/*
 * Kodein provider that constructs an AddressUseCase from three container instances. Each is
 * resolved by the declared type of its constructor parameter, with no factory argument.
 */
package com.talronor.clm.mobileapp.member

import com.talronor.clm.mobileapp.member.domain.AddressUseCase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

object AddressUseCaseProvider : (NoArgBindingKodein) -> AddressUseCase {

    override fun invoke(kodein: NoArgBindingKodein): AddressUseCase {
        return AddressUseCase(
            kodein.instance(),
            kodein.instance(),
            kodein.instance()
        )
    }
}
