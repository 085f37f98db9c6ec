/*
 * Performs social-channel login against the Telmedex REST endpoint and pairs the returned token
 * with locally built login details. All other repository behaviour is inherited from the shared
 * SocialRepository.
 */
package com.talronor.clm.mobile.telmedex.social.data

import com.talronor.clm.mobile.telmedex.social.TelmedexSocialContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.ProgramConfiguration
import com.talronor.clm.mobileapp.core.data.model.TokenModel
import com.talronor.clm.mobileapp.core.data.model.UserLoginDetails
import com.talronor.clm.mobileapp.social.SocialContract
import com.talronor.clm.mobileapp.social.data.SocialRemoteRepository
import com.talronor.clm.mobileapp.social.data.SocialRepository
import io.reactivex.Single

class TelmedexSocialRepository(
    private val tokenRepository: Architecture.TokenRepository,
    private val socialRemoteRepository: TelmedexSocialRestRepository,
    private val programConfiguration: ProgramConfiguration,
    val remoteRepository: SocialRemoteRepository,
    localRepository: Architecture.LocalRepository
) : SocialRepository(tokenRepository, remoteRepository, localRepository), TelmedexSocialContract.TelmedexSocialRepository {

    override fun login(socialLoginResult: SocialContract.SocialLoginResult, programId: Long?): Single<Pair<TokenModel, UserLoginDetails>> {
        // Only programId is set on this object because it is built locally. The server response
        // contributes just the token, and the caller sets the login flags on this object later.
        val userDetails = com.talronor.clm.mobileapp.core.data.model.realm.UserLoginDetails(programId = programId)
        // Sends the configured program code rather than programId, and lets the REST interface
        // default the channel to mobile.
        return socialRemoteRepository.login(socialChannel = socialLoginResult.socialChannel, programCode = programConfiguration.programCode, token = socialLoginResult.token)
            .map { Pair(it.tokenModel, userDetails) }
    }
}
