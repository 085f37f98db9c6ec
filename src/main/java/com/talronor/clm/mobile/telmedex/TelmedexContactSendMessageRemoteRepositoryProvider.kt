/*
 * A Kodein provider that turns the container's Retrofit into a typed remote repository. Retrofit's
 * create builds a proxy for the repository interface from its annotations.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.contact_form.data.TelmedexContactSendMessageRemoteRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import retrofit2.Retrofit

internal object TelmedexContactSendMessageRemoteRepositoryProvider :
    (NoArgBindingKodein) -> TelmedexContactSendMessageRemoteRepository {
    /**
     * If the Retrofit binding is missing, the container lookup throws before create runs.
     */
    override fun invoke(
        bindingKodein: NoArgBindingKodein
    ): TelmedexContactSendMessageRemoteRepository =
        bindingKodein.instance<Retrofit>().create(TelmedexContactSendMessageRemoteRepository::class.java)
}
