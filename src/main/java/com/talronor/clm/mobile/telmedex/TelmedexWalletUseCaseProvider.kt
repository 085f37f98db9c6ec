/*
 * Provides the wallet use case for a no-argument Kodein binding. It resolves the error handler,
 * repository, scheduler applier, application state and synchronization use case from the container
 * and passes them by name.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.wallet.TelmedexWalletContract
import com.talronor.clm.mobile.telmedex.wallet.domain.TelmedexWalletUseCase
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object TelmedexWalletUseCaseProvider : (NoArgBindingKodein) -> TelmedexWalletUseCase {
    /**
     * The repository is looked up by the contract interface, so the use case receives whatever
     * implementation is bound to TelmedexWalletContract.TelmedexWalletRepository. The application
     * state is passed in as internetNetworkState.
     */
    override fun invoke(bindingKodein: NoArgBindingKodein): TelmedexWalletUseCase =
        TelmedexWalletUseCase(
            errorHandler = bindingKodein.instance<Architecture.ErrorHandler>(),
            repository = bindingKodein.instance<TelmedexWalletContract.TelmedexWalletRepository>(),
            schedulerApplier = bindingKodein.instance<Architecture.SchedulerApplier>(),
            internetNetworkState = bindingKodein.instance<ApplicationContract.ApplicationState>(),
            synchronizationUseCase = bindingKodein.instance<SynchronizationContract.SynchronizationUseCase>()
        )
}
