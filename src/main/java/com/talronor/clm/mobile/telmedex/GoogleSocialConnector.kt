/*
 * Asks the social use case, resolved from Kodein on each call, to connect with the same domain
 * string that SocialDomainCollector records for Google connections, returning its Maybe.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.social.SocialContract
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import io.reactivex.Maybe

internal object GoogleSocialConnector : Function1<NoArgBindingKodein, Maybe<Any>> {

    override fun invoke(kodein: NoArgBindingKodein): Maybe<Any> {
        // "A" is the Google social domain
        return kodein.instance<SocialContract.SocialUseCase>().connectWithSocial("A")
    }

}
