/*
 * Resolves the social use case from the Kodein container on each call and asks it to disconnect
 * from the Facebook delegate's domain, returning its Completable to the caller.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.social.SocialContract
import com.talronor.clm.mobileapp.social_facebook.FacebookSocialDelegate
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import io.reactivex.Completable

internal object FacebookSocialDisconnector : Function1<NoArgBindingKodein, Completable> {

    override fun invoke(kodein: NoArgBindingKodein): Completable {
        return kodein.instance<SocialContract.SocialUseCase>().disconnectFromSocial(FacebookSocialDelegate.DOMAIN)
    }

}
