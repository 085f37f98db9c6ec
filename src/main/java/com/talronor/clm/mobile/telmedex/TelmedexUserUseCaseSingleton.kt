/*
 * Builds the UserUseCase from five container bindings: the token and user repositories, a thread
 * executor, the logout listener and the Realm data configuration.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.RealmDataConfiguration
import com.talronor.clm.mobileapp.core.domain.user.LogoutListener
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.domain.user.UserUseCase
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object TelmedexUserUseCaseSingleton : (NoArgBindingKodein) -> UserUseCase {
    override fun invoke(singleton: NoArgBindingKodein): UserUseCase {
        // All five dependencies are resolved once, when invoke runs, and passed positionally to
        // the constructor.
        return UserUseCase(
            singleton.instance<Architecture.TokenRepository>(),
            singleton.instance<UserContract.UserRepository>(),
            singleton.instance<ThreadExecutor>(),
            singleton.instance<LogoutListener>(),
            singleton.instance<RealmDataConfiguration>()
        )
    }
}
