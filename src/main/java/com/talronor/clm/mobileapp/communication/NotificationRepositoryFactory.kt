package com.talronor.clm.mobileapp.communication

import android.content.Context
import com.talronor.clm.mobileapp.communication.data.repositories.NotificationRepositoryImpl
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

/**
 * [NotificationRepositoryImpl] factory.
 */
internal val notificationRepositoryFactory: (BindingKodein).(Context) -> NotificationRepositoryImpl = { context ->
    NotificationRepositoryImpl(
        with(context).instance(),
        instance(),
        with(context).instance()
    )
}
