/*
 * Builds a TelmedexChangePasswordByPhoneUseCase for a Kodein no-argument binding by resolving its
 * four collaborators through the ChangePassword type tokens. Every lookup goes through
 * factory.kodein, so each collaborator follows the scope its own binding declares. If any one
 * binding is missing, Kodein throws and the use case is not built.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.onetimepassword.domain.TelmedexChangePasswordByPhoneUseCase
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexChangePasswordByPhoneUseCaseFactory : (NoArgBindingKodein) -> TelmedexChangePasswordByPhoneUseCase {
    override fun invoke(factory: NoArgBindingKodein): TelmedexChangePasswordByPhoneUseCase {
        val errorHandler: Architecture.ErrorHandler = factory.kodein.Instance(ChangePasswordErrorHandlerType())
        val otpLocalRepository: TelmedexOneTimePasswordContract.TelmedexOtpLocalRepository =
            factory.kodein.Instance(ChangePasswordOtpLocalRepositoryType())
        val schedulerApplier: Architecture.SchedulerApplier = factory.kodein.Instance(ChangePasswordSchedulerApplierType())
        val applicationState: ApplicationContract.ApplicationState = factory.kodein.Instance(ChangePasswordApplicationStateType())
        // The constructor takes the error handler, the scheduler applier, the repository and then
        // the state, which is not the order they are retrieved in above, so keep these positions
        // when changing the parameters.
        return TelmedexChangePasswordByPhoneUseCase(errorHandler, schedulerApplier, otpLocalRepository, applicationState)
    }
}
