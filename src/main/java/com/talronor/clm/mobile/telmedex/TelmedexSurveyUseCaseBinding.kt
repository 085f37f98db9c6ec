/*
 * Kodein provider that builds the survey use case from eight lookups in the container. These cover
 * error handling, scheduler application, application state, the survey repository, a
 * synchronization use case, the survey sync interval and a predicate factory.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.survey.TelmedexContentContract
import com.talronor.clm.mobile.telmedex.survey.domain.TelmedexSurveyUseCase
import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

/**
 * Each instance<T>() call fails when no binding exists for T, so every requested type must be
 * bound before this provider runs.
 */
internal object TelmedexSurveyUseCaseBinding : (NoArgBindingKodein) -> TelmedexSurveyUseCase {
    /**
     * Arguments are positional, so their order must match the TelmedexSurveyUseCase constructor.
     * ApplicationState is requested twice and fills two separate parameters. The interval bound
     * here is TelmedexSurveySynchronizationInterval, not the config type.
     */
    override fun invoke(kodein: NoArgBindingKodein): TelmedexSurveyUseCase = TelmedexSurveyUseCase(
        kodein.instance<Architecture.ErrorHandler>(),
        kodein.instance<Architecture.SchedulerApplier>(),
        kodein.instance<ApplicationContract.ApplicationState>(),
        kodein.instance<TelmedexContentContract.TelmedexSurveyRepository>(),
        kodein.instance<SynchronizationContract.SynchronizationUseCase>(),
        kodein.instance<ApplicationContract.ApplicationState>(),
        kodein.instance<TelmedexSynchronizationInterval.TelmedexSurveySynchronizationInterval>(),
        kodein.instance<PredicateFactory>()
    )
}
