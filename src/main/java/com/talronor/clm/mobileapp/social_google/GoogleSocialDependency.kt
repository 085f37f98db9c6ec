/*
 * Registers the Google social delegate under its DOMAIN tag, building a new one from two injected
 * dependencies on each retrieval.
 */
package com.talronor.clm.mobileapp.social_google

import com.talronor.clm.mobileapp.social.SocialContract
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.provider

val googleSocialDependency = Kodein.Module {
    bind<SocialContract.SocialDelegate>(GoogleSocialDelegate.DOMAIN) with provider {
        GoogleSocialDelegate(instance(), instance())
    }
}
