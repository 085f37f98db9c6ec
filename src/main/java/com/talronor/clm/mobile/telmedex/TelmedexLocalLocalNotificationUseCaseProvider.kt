/*
 * Assembles a TelmedexLocalLocalNotificationUseCase from five dependencies looked up in a
 * no-argument Kodein scope.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.util.realm.notification.TelmedexLocalLocalNotificationUseCase
import com.talronor.clm.mobile.telmedex.util.realm.notification.TelmedexLocalNotificationContract
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

object TelmedexLocalLocalNotificationUseCaseProvider : (NoArgBindingKodein) -> TelmedexLocalLocalNotificationUseCase {
    override fun invoke(binding: NoArgBindingKodein): TelmedexLocalLocalNotificationUseCase {
        // Each dependency is first resolved into a named local, so the constructor call below can
        // pass them in its own order without nesting lookups.
        val repository = binding.instance<TelmedexLocalNotificationContract.TelmedexLocalNotificationRepository>()
        val scheduler = binding.instance<Architecture.SchedulerApplier>()
        val synchronizationRepository = binding.instance<Architecture.SynchronizationRepository>()
        val applicationState = binding.instance<ApplicationContract.ApplicationState>()
        val errorHandler = binding.instance<Architecture.ErrorHandler>()
        // The constructor order differs from the lookup order: errorHandler comes third,
        // applicationState fourth and synchronizationRepository last. Match the constructor's
        // parameter list when changing this call.
        return TelmedexLocalLocalNotificationUseCase(repository, scheduler, errorHandler, applicationState, synchronizationRepository)
    }

}
