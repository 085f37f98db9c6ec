/*
 * Binding body that resolves TelmedexSocialUseCase and starts a login under the domain "A".
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.social.TelmedexSocialContract
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance
import io.reactivex.Maybe

/**
 * Passes null as the second login argument and returns the use case's Maybe unchanged.
 */
internal val TelmedexLoginWithAProvider: NoArgBindingKodein.() -> Maybe<Any> = {
    kodein.instance<TelmedexSocialContract.TelmedexSocialUseCase>()
        .login("A", null)
}
