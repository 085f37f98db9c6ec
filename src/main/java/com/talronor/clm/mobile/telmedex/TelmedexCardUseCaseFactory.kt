/*
 * Builds the card use case for a Kodein binding from four dependencies resolved from the
 * container.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.fulfillment.domain.TelmedexCardUseCase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

object TelmedexCardUseCaseFactory : (NoArgBindingKodein) -> TelmedexCardUseCase {
    override fun invoke(binding: NoArgBindingKodein) = TelmedexCardUseCase(
        binding.instance(),
        binding.instance(),
        binding.instance(),
        binding.instance()
    )
}
