/*
 * Fetches an access token, then uses it to request a generated message and invitation code from
 * the REST service.
 */
package com.talronor.clm.mobile.telmedex.member_get_member.data

import com.talronor.clm.mobile.telmedex.member_get_member.TelmedexMemberGetMemberContract
import com.talronor.clm.mobile.telmedex.member_get_member.data.model.TelmedexMemberGetMemberDataContract
import com.talronor.clm.mobileapp.core.Architecture

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * LocalRepository members are forwarded to localRepository by delegation, so only the remote call
 * is written here.
 */
class TelmedexMemberGetMemberRepository (
    private val localRepository: Architecture.LocalRepository,
    private val tokenRepository: Architecture.TokenRepository,
    private val remoteRepository: TelmedexMemberGetMemberRestRepository,
) : TelmedexMemberGetMemberContract.TelmedexMemberGetMemberRepository, Architecture.LocalRepository by localRepository {

    /**
     * The flatMap runs on the io scheduler, and a token error ends the Single before any request
     * is made.
     */
    override fun generateMessageAndInvitationCode(): Single<TelmedexMemberGetMemberDataContract.Response.TelmedexMemberGetMemberResponse> = tokenRepository.getToken().observeOn(Schedulers.io()).flatMap { remoteRepository.generateMessageAndInvitationCode(it.token) }
}
