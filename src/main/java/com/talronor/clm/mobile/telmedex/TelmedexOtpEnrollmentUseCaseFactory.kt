/*
 * Builds the OTP enrollment use case from four dependencies resolved through a no-argument Kodein
 * binding, so no caller-supplied context reaches it.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.onetimepassword.domain.TelmedexOtpEnrollmentUseCase
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object TelmedexOtpEnrollmentUseCaseFactory : (NoArgBindingKodein) -> TelmedexOtpEnrollmentUseCase {
    override fun invoke(kodein: NoArgBindingKodein): TelmedexOtpEnrollmentUseCase = with(kodein) {
        val errorHandler = instance<Architecture.ErrorHandler>()
        val localRepository: TelmedexOneTimePasswordContract.TelmedexOtpLocalRepository = instance()
        val schedulerApplier: Architecture.SchedulerApplier = instance()
        val applicationState: ApplicationContract.ApplicationState = instance()
        // Arguments follow the constructor's order rather than the resolution order above: the
        // scheduler applier comes before the local repository, and the application state comes
        // last.
        TelmedexOtpEnrollmentUseCase(
            errorHandler,
            schedulerApplier,
            localRepository,
            applicationState
        )
    }
}
