/*
 * Creates a TelmedexGdprUseCase from a Kodein no-argument binding. It pulls four collaborators out
 * of the container and hands them to the use case constructor.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.gdpr.TelmedexGeneralDataProtectionRegulationContract
import com.talronor.clm.mobile.telmedex.gdpr.domain.TelmedexGdprUseCase
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object TelmedexGdprUseCaseSingleton : (NoArgBindingKodein) -> TelmedexGdprUseCase {

    /**
     * Each local's declared type is what tells the generic instance() which binding to look up, so
     * the type annotations cannot be dropped. The constructor takes the repository first, in a
     * different order from the lookups.
     */
    override fun invoke(factory: NoArgBindingKodein): TelmedexGdprUseCase {
        val errorHandler: Architecture.ErrorHandler = factory.instance()
        val schedulerApplier: Architecture.SchedulerApplier = factory.instance()
        val gdprLocalRepository: TelmedexGeneralDataProtectionRegulationContract.TelmedexGdprLocalRepository = factory.instance()
        val applicationState: ApplicationContract.ApplicationState = factory.instance()

        return TelmedexGdprUseCase(
            gdprLocalRepository,
            errorHandler,
            schedulerApplier,
            applicationState
        )
    }
}
