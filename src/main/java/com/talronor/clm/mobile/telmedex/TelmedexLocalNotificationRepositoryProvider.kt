/*
 * Builds a TelmedexLocalNotificationRepository from a no-argument Kodein scope, as the
 * Context-free form of TelmedexLocalNotificationRepositoryFactory.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.offer.data.TelmedexRestOfferRepository
import com.talronor.clm.mobile.telmedex.util.realm.notification.TelmedexLocalNotificationRepository
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

object TelmedexLocalNotificationRepositoryProvider : (NoArgBindingKodein) -> TelmedexLocalNotificationRepository {
    /**
     * Architecture.LocalRepository is requested here without a Context, so this path needs a
     * no-argument binding for it, apart from the Context-keyed one the factory uses.
     */
    override fun invoke(binding: NoArgBindingKodein): TelmedexLocalNotificationRepository =
            TelmedexLocalNotificationRepository(
                    binding.instance<Architecture.LocalRepository>(),
                    binding.instance<TelmedexRestOfferRepository>()
            )
}
