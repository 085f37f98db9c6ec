/*
 * Builds a NotificationRepositoryImpl for a given Android Context, resolving the token and local
 * repositories through bindings that take that context as their argument.
 */
package com.talronor.clm.mobile.telmedex

import android.content.Context
import com.talronor.clm.mobileapp.communication.data.repositories.NotificationRemoteRepository
import com.talronor.clm.mobileapp.communication.data.repositories.NotificationRepositoryImpl
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexNotificationRepositoryFactory : (BindingKodein, Context) -> NotificationRepositoryImpl {
    override fun invoke(factory: BindingKodein, context: Context): NotificationRepositoryImpl {
        return NotificationRepositoryImpl(
            factory.with(context).instance<Architecture.TokenRepository>(),
            factory.instance<NotificationRemoteRepository>(),
            factory.with(context).instance<Architecture.LocalRepository>()
        )
    }
}
