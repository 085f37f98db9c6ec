/*
 * Internal binding that assembles UserUseCase from five container lookups: token repository, user
 * repository, thread executor, logout listener and Realm data configuration. They are passed
 * positionally, so their order must follow UserUseCase's constructor.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.model.RealmDataConfiguration
import com.talronor.clm.mobileapp.core.domain.user.LogoutListener
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.domain.user.UserUseCase
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object UserUseCaseProvider: (NoArgBindingKodein) -> UserUseCase {
    override fun invoke(dependency: NoArgBindingKodein): UserUseCase {
        // Every dependency is resolved fresh from this container on each invocation, and a missing
        // binding makes Kodein throw before UserUseCase is built.
        val kodein = (dependency as KodeinAwareBase).kodein

        return UserUseCase(
            kodein.instance<Architecture.TokenRepository>(),
            kodein.instance<UserContract.UserRepository>(),
            kodein.instance<ThreadExecutor>(),
            kodein.instance<LogoutListener>(),
            kodein.instance<RealmDataConfiguration>()
        )
    }
}
