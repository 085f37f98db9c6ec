/*
 * Resolves the social use case from the Kodein container on each call and asks it to connect with
 * the Facebook delegate's domain, returning that Maybe.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.social.SocialContract
import com.talronor.clm.mobileapp.social_facebook.FacebookSocialDelegate
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import io.reactivex.Maybe

internal object FacebookSocialConnector : Function1<NoArgBindingKodein, Maybe<Any>> {

    override fun invoke(kodein: NoArgBindingKodein): Maybe<Any> {
        return kodein.instance<SocialContract.SocialUseCase>().connectWithSocial(FacebookSocialDelegate.DOMAIN)
    }

}
