/*
 * Binding body that, each time it runs, resolves TelmedexSocialUseCase from the enclosing Kodein
 * and asks it to enroll under the domain "A".
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.social.TelmedexSocialContract
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import io.reactivex.Maybe

/**
 * The use case is looked up again on every run, so its own binding decides whether runs share one
 * instance.
 */
internal val TelmedexEnrollWithAProvider: NoArgBindingKodein.() -> Maybe<SocialResultContract.SocialEnrollResult> = {
    kodein.instance<TelmedexSocialContract.TelmedexSocialUseCase>()
        .enroll("A")
}
