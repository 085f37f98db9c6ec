/*
 * The context-free counterpart of UserRepositoryFactory: each call wraps the container's
 * LocalRepository binding in a new UserRepository.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.repository.UserRepository
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

object UserRepositoryProvider: (NoArgBindingKodein) -> UserRepository {
    override fun invoke(dependency: NoArgBindingKodein): UserRepository {
        // The cast throws ClassCastException if the receiver does not expose a container.
        val kodein = (dependency as KodeinAwareBase).kodein

        return UserRepository(kodein.instance<Architecture.LocalRepository>())
    }
}
