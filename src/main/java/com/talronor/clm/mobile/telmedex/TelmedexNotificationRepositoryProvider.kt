/*
 * Builds a NotificationRepositoryImpl from three container bindings without any argument, unlike
 * the Context-taking factory, so the token and local repositories must have no-argument bindings
 * here.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.communication.data.repositories.NotificationRemoteRepository
import com.talronor.clm.mobileapp.communication.data.repositories.NotificationRepositoryImpl
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object TelmedexNotificationRepositoryProvider : (NoArgBindingKodein) -> NotificationRepositoryImpl {
    override fun invoke(provider: NoArgBindingKodein): NotificationRepositoryImpl {
        // Constructor arguments are positional: token repository, remote repository, then local
        // repository.
        return NotificationRepositoryImpl(
            provider.instance<Architecture.TokenRepository>(),
            provider.instance<NotificationRemoteRepository>(),
            provider.instance<Architecture.LocalRepository>()
        )
    }
}
