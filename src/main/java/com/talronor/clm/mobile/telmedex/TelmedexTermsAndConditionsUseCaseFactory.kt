/*
 * Kodein factory that builds TelmedexTermsAndConditionsUseCase from four container lookups: the
 * error handler, the terms repository, the scheduler applier and the application state. The type
 * tokens used for these lookups are private to this object.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.termsandconditions.TelmedexTermsAndConditionsContract
import com.talronor.clm.mobile.telmedex.termsandconditions.domiain.TelmedexTermsAndConditionsUseCase
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexTermsAndConditionsUseCaseFactory : (NoArgBindingKodein) -> TelmedexTermsAndConditionsUseCase {

    /**
     * These private tokens name the same types as the shared tokens elsewhere. Kodein matches a
     * TypeReference by the generic type it captures, not by the token class, so they resolve the
     * same bindings that any other token for those types would.
     */
    private class TermsUseCaseErrorHandlerType : TypeReference<Architecture.ErrorHandler>()
    private class TermsUseCaseRepositoryType : TypeReference<TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsRepository>()
    private class TermsUseCaseSchedulerApplierType : TypeReference<Architecture.SchedulerApplier>()
    private class TermsUseCaseApplicationStateType : TypeReference<ApplicationContract.ApplicationState>()

    override fun invoke(provider: NoArgBindingKodein): TelmedexTermsAndConditionsUseCase {
        return with(provider) {
            // Resolved in this order; the constructor takes the state before the scheduler applier.
            val handler = kodein.Instance(TermsUseCaseErrorHandlerType())
            val repository = kodein.Instance(TermsUseCaseRepositoryType())
            val applier = kodein.Instance(TermsUseCaseSchedulerApplierType())
            val state = kodein.Instance(TermsUseCaseApplicationStateType())
            TelmedexTermsAndConditionsUseCase(
                handler,
                repository,
                state,
                applier)
        }
    }
}
