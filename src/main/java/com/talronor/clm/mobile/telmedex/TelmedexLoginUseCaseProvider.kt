/*
 * Builds the login use case for Kodein by resolving its collaborators by type and handing them, in
 * one call, to the TelmedexLoginUseCase constructor. The provider holds no state, so every invoke
 * returns a new use case wired to whatever the container binds for error handling, scheduling,
 * login and user repositories, biometrics, application state, tokens, threading, Realm
 * configuration and synchronization.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.domain.TelmedexLoginUseCase
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.RealmDataConfiguration
import com.talronor.clm.mobileapp.core.domain.biometric.BiometricContract
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

/**
 * As a function object of type (NoArgBindingKodein) -> TelmedexLoginUseCase, the singleton itself
 * can be passed wherever Kodein expects a provider lambda.
 */
internal object TelmedexLoginUseCaseProvider : (NoArgBindingKodein) -> TelmedexLoginUseCase {

    override fun invoke(kodein: NoArgBindingKodein): TelmedexLoginUseCase {
        // Arguments are positional and follow TelmedexLoginUseCase's constructor order. Every
        // dependency is looked up on each call, so a missing binding throws here.
        return TelmedexLoginUseCase(
            kodein.instance<Architecture.ErrorHandler>(),
            kodein.instance<Architecture.SchedulerApplier>(),
            kodein.instance<TelmedexLoginContract.TelmedexLoginRepository>(),
            kodein.instance<UserContract.UserRepository>(),
            kodein.instance<BiometricContract.Biometric>(),
            kodein.instance<ApplicationContract.ApplicationState>(),
            kodein.instance<Architecture.TokenRepository>(),
            kodein.instance<ThreadExecutor>(),
            kodein.instance<RealmDataConfiguration>(),
            kodein.instance<Architecture.SynchronizationRepository>()
        )
    }
}
