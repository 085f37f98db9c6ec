/*
 * Builds the resend-verification use case from four container instances: error handler, scheduler
 * applier, login repository and application state.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.domain.TelmedexResendVerificationUseCase
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

/**
 * The binding takes no argument, so the use case depends only on bindings in the container, never
 * on a fragment or view.
 */
val TelmedexResendVerificationUseCaseBinding: NoArgBindingKodein.() -> TelmedexResendVerificationUseCase = {
    TelmedexResendVerificationUseCase(
        instance<Architecture.ErrorHandler>(),
        instance<Architecture.SchedulerApplier>(),
        instance<TelmedexLoginContract.TelmedexLoginRepository>(),
        instance<ApplicationContract.ApplicationState>()
    )
}
