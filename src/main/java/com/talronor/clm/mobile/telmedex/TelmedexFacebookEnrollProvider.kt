/*
 * Binding body that resolves TelmedexSocialUseCase from the enclosing Kodein and returns its
 * enrollment Maybe for the Facebook social domain.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.social.TelmedexSocialContract
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract
import com.talronor.clm.mobileapp.social_facebook.FacebookSocialDelegate
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import io.reactivex.Maybe

/**
 * Matches TelmedexEnrollWithAProvider except for the domain, which here is read from
 * FacebookSocialDelegate.DOMAIN rather than being the literal "A".
 */
internal val TelmedexFacebookEnrollProvider: NoArgBindingKodein.() -> Maybe<SocialResultContract.SocialEnrollResult> = {
    kodein.instance<TelmedexSocialContract.TelmedexSocialUseCase>()
        .enroll(FacebookSocialDelegate.DOMAIN)
}
