package com.talronor.clm.mobileapp.communication

import com.talronor.clm.mobileapp.communication.data.repositories.NotificationRemoteRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import retrofit2.Retrofit

/**
 * [NotificationRemoteRepository] provider.
 */
internal val notificationRemoteRepositoryProvider: (NoArgBindingKodein).() -> NotificationRemoteRepository = {
    instance<Retrofit>().create(NotificationRemoteRepository::class.java)
}
