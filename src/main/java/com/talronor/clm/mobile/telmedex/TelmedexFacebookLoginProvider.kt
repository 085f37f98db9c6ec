/*
 * Binding body that resolves TelmedexSocialUseCase and starts a login for the Facebook domain,
 * handing the result back as an untyped Maybe.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.social.TelmedexSocialContract
import com.talronor.clm.mobileapp.social_facebook.FacebookSocialDelegate
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import io.reactivex.Maybe

/**
 * The second login argument is always passed as null here, and the Maybe is typed Any.
 */
internal val TelmedexFacebookLoginProvider: NoArgBindingKodein.() -> Maybe<Any> = {
    kodein.instance<TelmedexSocialContract.TelmedexSocialUseCase>()
        .login(FacebookSocialDelegate.DOMAIN, null)
}
