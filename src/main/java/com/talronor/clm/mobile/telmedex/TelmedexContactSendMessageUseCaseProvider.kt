/*
 * A Kodein provider that builds the send-message use case. Its error handler, scheduler applier,
 * repository and application state are all resolved from the container.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.contact_form.domain.TelmedexContactSendMessageUseCase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object TelmedexContactSendMessageUseCaseProvider :
    (NoArgBindingKodein) -> TelmedexContactSendMessageUseCase {
    /**
     * Each argument is named, so the type inferred for each instance() call comes from its
     * matching constructor parameter.
     */
    override fun invoke(bindingKodein: NoArgBindingKodein): TelmedexContactSendMessageUseCase =
        TelmedexContactSendMessageUseCase(
            errorHandler = bindingKodein.instance(),
            schedulerApplier = bindingKodein.instance(),
            repository = bindingKodein.instance(),
            applicationState = bindingKodein.instance()
        )
}
