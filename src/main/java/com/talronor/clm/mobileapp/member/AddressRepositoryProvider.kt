/*
 * Kodein provider that builds an AddressRepository from three container instances. Kodein resolves
 * each instance by the declared type of the matching constructor parameter.
 */
package com.talronor.clm.mobileapp.member

import com.talronor.clm.mobileapp.member.data.AddressRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

object AddressRepositoryProvider : (NoArgBindingKodein) -> AddressRepository {

    override fun invoke(kodein: NoArgBindingKodein): AddressRepository {
        return AddressRepository(
            kodein.instance(),
            kodein.instance(),
            kodein.instance()
        )
    }
}
