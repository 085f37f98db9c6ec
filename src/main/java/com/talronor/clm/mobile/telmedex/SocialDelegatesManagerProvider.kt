/*
 * Builds a SocialDelegatesManager for a no-argument Kodein binding by looking up
 * SocialContract.SocialDelegate instances by tag and registering each one on a new manager.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.social.SocialContract
import com.talronor.clm.mobileapp.social.SocialDelegatesManager
import com.talronor.clm.mobileapp.social_facebook.FacebookSocialDelegate
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object SocialDelegatesManagerProvider :
    Function1<NoArgBindingKodein, SocialDelegatesManager> {
    override fun invoke(kodein: NoArgBindingKodein): SocialDelegatesManager {
        return SocialDelegatesManager().apply {
            // Both tagged bindings, FacebookSocialDelegate.DOMAIN and "A", must exist, or Kodein
            // fails to build the manager.
            registerDelegate(kodein.instance<SocialContract.SocialDelegate>(FacebookSocialDelegate.DOMAIN))
            registerDelegate(kodein.instance<SocialContract.SocialDelegate>("A"))
        }
    }
}
