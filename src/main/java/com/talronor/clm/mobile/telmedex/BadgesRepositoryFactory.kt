package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.badges.data.TelmedexRestBadgesRepository
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

/**
 * Retrofit.create accepts only interfaces, so TelmedexRestBadgesRepository must stay one or
 * creation throws.
 */
internal object BadgesRepositoryFactory : (NoArgBindingKodein) -> TelmedexRestBadgesRepository {
    override fun invoke(provider: NoArgBindingKodein) = (provider as KodeinAwareBase).kodein.Instance(BadgesRetrofitTypeRef(), null).create(TelmedexRestBadgesRepository::class.java)
}
