/*
 * Builds the basket repository for Kodein by resolving its four collaborators from the container
 * and handing them to the constructor. Each collaborator needs its own binding, because instance
 * throws when a type has none.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.redemption.basket.data.TelmedexBasketRepository
import com.talronor.clm.mobile.telmedex.redemption.basket.data.TelmedexRestBasketRepository
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

/**
 * A new repository is built on each invoke, so whether it is shared depends on how the binding
 * using this object is declared.
 */
internal object TelmedexBasketRepositoryFactory : (NoArgBindingKodein) -> TelmedexBasketRepository {
    override fun invoke(factory: NoArgBindingKodein): TelmedexBasketRepository {
        // Arguments are positional. Their order must match the TelmedexBasketRepository
        // constructor: REST source, tokens, local storage, then executor.
        return TelmedexBasketRepository(
            factory.instance<TelmedexRestBasketRepository>(),
            factory.instance<Architecture.TokenRepository>(),
            factory.instance<Architecture.LocalRepository>(),
            factory.instance<ThreadExecutor>()
        )
    }
}
