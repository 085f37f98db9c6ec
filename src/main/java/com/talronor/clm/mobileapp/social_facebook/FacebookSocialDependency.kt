/*
 * Registers the Facebook social delegate under its DOMAIN tag. The provider binding builds a new
 * delegate from two injected dependencies on each retrieval.
 */
package com.talronor.clm.mobileapp.social_facebook

import com.talronor.clm.mobileapp.social.SocialContract
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.provider

val facebookSocialDependency = Kodein.Module {
    bind<SocialContract.SocialDelegate>(FacebookSocialDelegate.DOMAIN) with provider {
        FacebookSocialDelegate(instance(), instance())
    }
}
