package com.talronor.clm.mobileapp.communication

import com.talronor.clm.mobileapp.communication.data.repositories.NotificationRepositoryImpl
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

/**
 * [NotificationRepositoryImpl] provider.
 */
internal val notificationRepositoryProvider: (NoArgBindingKodein).() -> NotificationRepositoryImpl = {
    NotificationRepositoryImpl(
        instance(),
        instance(),
        instance()
    )
}
