/*
 * Builds a TelmedexLocalNotificationRepository for a given Context by pairing a local repository
 * with the REST offer repository, both taken from Kodein.
 */
package com.talronor.clm.mobile.telmedex

import android.content.Context
import com.talronor.clm.mobile.telmedex.offer.data.TelmedexRestOfferRepository
import com.talronor.clm.mobile.telmedex.util.realm.notification.TelmedexLocalNotificationRepository
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

object TelmedexLocalNotificationRepositoryFactory : (BindingKodein, Context) -> TelmedexLocalNotificationRepository {
    /**
     * Only the local repository lookup is keyed by the Context. TelmedexRestOfferRepository is
     * requested as a concrete class with no argument, so it must be bound under that exact class
     * type.
     */
    override fun invoke(binding: BindingKodein, context: Context): TelmedexLocalNotificationRepository =
            TelmedexLocalNotificationRepository(
                    // the local repository is resolved through its context-bound factory
                    binding.with(context).instance<Architecture.LocalRepository>(),
                    binding.instance<TelmedexRestOfferRepository>()
            )
}
