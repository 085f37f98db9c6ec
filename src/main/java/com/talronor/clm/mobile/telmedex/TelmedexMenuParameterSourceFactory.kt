/*
 * Kodein factory that builds TelmedexMenuParameterSource from two use cases resolved from the
 * container, basket first and message board second. Resolution fails if either use case type has
 * no binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.more.domain.TelmedexMenuParameterSource
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexMenuParameterSourceFactory :
    (NoArgBindingKodein) -> TelmedexMenuParameterSource {

    override fun invoke(provider: NoArgBindingKodein): TelmedexMenuParameterSource {
        return with(provider) {
            TelmedexMenuParameterSource(
                kodein.Instance(MenuParameterBasketUseCaseType()),
                kodein.Instance(MenuParameterMessageBoardUseCaseType())
            )
        }
    }
}
