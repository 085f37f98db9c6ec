package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.enroll.data.TelmedexEnrollRepository
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object EnrollRepositoryFactory : (NoArgBindingKodein) -> TelmedexEnrollRepository {
    /**
     * The local repository goes first and the remote one second, matching the
     * TelmedexEnrollRepository constructor order.
     */
    override fun invoke(provider: NoArgBindingKodein): TelmedexEnrollRepository =
            TelmedexEnrollRepository(
                    provider.kodein.Instance(EnrollRepositoryLocalTypeToken()),
                    provider.kodein.Instance(EnrollRepositoryRemoteTypeToken())
            )
}
