/*
 * Asks the social use case, resolved from Kodein on each call, to disconnect from the same domain
 * string that GoogleSocialConnector connects with, returning its Completable.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.social.SocialContract
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import io.reactivex.Completable

internal object GoogleSocialDisconnector : Function1<NoArgBindingKodein, Completable> {

    override fun invoke(kodein: NoArgBindingKodein): Completable {
        // "A" is the Google social domain
        return kodein.instance<SocialContract.SocialUseCase>().disconnectFromSocial("A")
    }
}
