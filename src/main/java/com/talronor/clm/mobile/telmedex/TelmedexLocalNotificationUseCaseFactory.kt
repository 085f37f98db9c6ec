/*
 * Assembles a TelmedexLocalLocalNotificationUseCase for a Kodein factory binding keyed by Context.
 * Four of its five dependencies are resolved through With, which passes the caller's Context as
 * the argument of their own factory bindings. The scheduler applier comes from the container with
 * no argument.
 */
package com.talronor.clm.mobile.telmedex

import android.content.Context
import com.talronor.clm.mobile.telmedex.util.realm.notification.TelmedexLocalLocalNotificationUseCase
import com.talronor.clm.mobile.telmedex.util.realm.notification.TelmedexLocalNotificationContract
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexLocalNotificationUseCaseFactory : Function2<BindingKodein, Context, TelmedexLocalLocalNotificationUseCase> {
    override fun invoke(binding: BindingKodein, context: Context): TelmedexLocalLocalNotificationUseCase {
    val base = binding as KodeinAwareBase
    val repository = base.With(object : TypeReference<Context>() {}, context)
    .Instance(object : TypeReference<TelmedexLocalNotificationContract.TelmedexLocalNotificationRepository>() {}, null)
    // This lookup passes no Context, so it needs a no-argument binding such as an instance,
    // provider or singleton, not a Context factory.
    val schedulerApplier = base.kodein.Instance(object : TypeReference<Architecture.SchedulerApplier>() {}, null)
    val synchronizationRepository = base.With(object : TypeReference<Context>() {}, context)
    .Instance(object : TypeReference<Architecture.SynchronizationRepository>() {}, null)
    val applicationState = base.With(object : TypeReference<Context>() {}, context)
    .Instance(object : TypeReference<ApplicationContract.ApplicationState>() {}, null)
    val errorHandler = base.With(object : TypeReference<Context>() {}, context)
    .Instance(object : TypeReference<Architecture.ErrorHandler>() {}, null)
    // The constructor order differs from the lookup order. The error handler comes before the
    // application state, and the synchronization repository comes last.
    return TelmedexLocalLocalNotificationUseCase(
    repository,
    schedulerApplier,
    errorHandler,
    applicationState,
    synchronizationRepository
    )
    }
}
