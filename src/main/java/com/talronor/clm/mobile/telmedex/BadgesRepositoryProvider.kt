/*
 * Creates the badges repository, resolving all four constructor arguments from Kodein.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.badges.data.TelmedexBadgesRepository
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

//region RepositoryProvider

internal object BadgesRepositoryProvider : (NoArgBindingKodein) -> TelmedexBadgesRepository {
    /**
     * Each argument's type is inferred from the matching constructor parameter, so that signature
     * decides which bindings are fetched.
     */
    override fun invoke(cxt: NoArgBindingKodein): TelmedexBadgesRepository =
            TelmedexBadgesRepository(cxt.instance(),
                    cxt.instance(),
                    cxt.instance(),
                    cxt.instance())
}
