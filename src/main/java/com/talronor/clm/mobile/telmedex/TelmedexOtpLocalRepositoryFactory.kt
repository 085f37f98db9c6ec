/*
 * Builds the data-layer TelmedexOtpLocalRepository for a Kodein no-argument binding. It combines a
 * local store, the remote OTP service and the token repository, all resolved from the container.
 * The remote service is looked up under the same type that TelmedexOtpRemoteRepositoryFactory
 * produces.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.onetimepassword.data.TelmedexOtpLocalRepository
import com.talronor.clm.mobile.telmedex.onetimepassword.data.TelmedexOtpRemoteRepository
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object TelmedexOtpLocalRepositoryFactory : (NoArgBindingKodein) -> TelmedexOtpLocalRepository {
    override fun invoke(
        factory: NoArgBindingKodein
    ): TelmedexOtpLocalRepository {
        // This is resolved by the generic LocalRepository interface, so whatever binding the
        // container holds for that interface is used here.
        val localRepository: Architecture.LocalRepository = factory.kodein.Instance(OtpLocalSourceType())
        val remoteRepository: TelmedexOtpRemoteRepository  = factory.kodein.Instance(OtpRemoteRepositoryType())
        val tokenRepository: Architecture.TokenRepository  = factory.kodein.Instance(OtpTokenRepositoryType())
        return TelmedexOtpLocalRepository(localRepository, remoteRepository, tokenRepository)
    }
}
