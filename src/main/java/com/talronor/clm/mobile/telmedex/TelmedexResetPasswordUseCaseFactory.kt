/*
 * Builds the reset-password use case from four dependencies taken from the Kodein container: an
 * error handler, a scheduler applier, the login repository and application state.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.domain.TelmedexResetPasswordUseCase
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

/**
 * Each argument is passed by position, so this list must stay in the order of the
 * TelmedexResetPasswordUseCase constructor parameters.
 */
internal object TelmedexResetPasswordUseCaseFactory : (NoArgBindingKodein) -> TelmedexResetPasswordUseCase {
    override fun invoke(factory: NoArgBindingKodein): TelmedexResetPasswordUseCase {
        // Each dependency is looked up by type alone, with no tag, so the container's untagged
        // binding for that type is the one used. A missing binding makes the lookup fail when this
        // factory runs.
        return TelmedexResetPasswordUseCase(
            factory.instance<Architecture.ErrorHandler>(),
            factory.instance<Architecture.SchedulerApplier>(),
            factory.instance<TelmedexLoginContract.TelmedexLoginRepository>(),
            factory.instance<ApplicationContract.ApplicationState>()
        )
    }
}
