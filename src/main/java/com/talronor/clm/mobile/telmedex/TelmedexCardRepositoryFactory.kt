/*
 * Builds the card repository for a Kodein binding; each instance() call gets one constructor
 * argument, looked up by that parameter's inferred type, and throws if no binding exists.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.fulfillment.data.TelmedexCardRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

object TelmedexCardRepositoryFactory : (NoArgBindingKodein) -> TelmedexCardRepository {
    override fun invoke(binding: NoArgBindingKodein) = TelmedexCardRepository(
            binding.instance(),
            binding.instance(),
            binding.instance(),
            binding.instance()
    )
}
