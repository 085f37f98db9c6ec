/*
 * Loads GDPR content for a language through the local repository and wraps the resulting Single
 * with the shared scheduler and error-handling transformers. The class holds no state of its own.
 */
package com.talronor.clm.mobile.telmedex.gdpr.domain

import com.talronor.clm.mobile.telmedex.gdpr.TelmedexGeneralDataProtectionRegulationContract
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.UseCase

import io.reactivex.Single

class TelmedexGdprUseCase(
    private val repository: TelmedexGeneralDataProtectionRegulationContract.TelmedexGdprLocalRepository,
    private val errorHandler: Architecture.ErrorHandler,
    private val schedulerApplier: Architecture.SchedulerApplier,
    applicationState: ApplicationContract.ApplicationState
) : UseCase(schedulerApplier, applicationState), TelmedexGeneralDataProtectionRegulationContract.TelmedexGdprUseCase {

    /**
     * The transformers are applied in this order: the foreground switch, then the error handler,
     * then the background start. The error handler therefore runs downstream of the foreground
     * switch. The language string is passed to the repository unchanged.
     */
    override fun getGdprContent(language: String): Single<String> = repository.getGdprContent(language)
        .compose(schedulerApplier.changeToForegroundSingle())
        .compose(errorHandler.handleSingleError())
        .compose(schedulerApplier.startOnBackgroundSingle())

}
