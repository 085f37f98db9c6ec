/*
 * Builds a TelmedexContactUseCase by resolving its error handler, scheduler applier, repository
 * and application state from Kodein. Each one is looked up by the type its constructor parameter
 * declares.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.contact_form.domain.TelmedexContactUseCase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

object TelmedexContactUseCaseProvider : (NoArgBindingKodein) -> TelmedexContactUseCase {
    /**
     * A new use case is constructed on every call, so whether one instance is shared depends on
     * how this provider is bound.
     */
    override fun invoke(kodein: NoArgBindingKodein): TelmedexContactUseCase =
            TelmedexContactUseCase(
                    errorHandler = kodein.instance(),
                    schedulerApplier = kodein.instance(),
                    repository = kodein.instance(),
                    applicationState = kodein.instance()
            )
}
