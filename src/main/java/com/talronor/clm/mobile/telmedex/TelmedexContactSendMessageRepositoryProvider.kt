/*
 * A Kodein provider that combines local and remote repositories into one repository. It takes each
 * part from the container, matching on the parameter types of its constructor.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.contact_form.data.TelmedexContactSendMessageRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object TelmedexContactSendMessageRepositoryProvider :
    (NoArgBindingKodein) -> TelmedexContactSendMessageRepository {
    override fun invoke(bindingKodein: NoArgBindingKodein): TelmedexContactSendMessageRepository =
        TelmedexContactSendMessageRepository(
            localRepository = bindingKodein.instance(),
            remoteRepository = bindingKodein.instance()
        )
}
