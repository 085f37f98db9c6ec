/*
 * Retrofit interface describing the JSON POST endpoint that generates an invitation code.
 */
package com.talronor.clm.mobile.telmedex.member_get_member.data

import com.talronor.clm.mobile.telmedex.member_get_member.data.model.TelmedexMemberGetMemberDataContract

import io.reactivex.Single

import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface TelmedexMemberGetMemberRestRepository {

    /**
     * The token string goes into the Authorization header unchanged, and nothing here adds a
     * scheme prefix.
     */
    @Headers("Content-Type: application/json")
    @POST("/b2c/me/generate-mgm-invitation-code")
    fun generateMessageAndInvitationCode(@Header("Authorization") authorization:String): Single<TelmedexMemberGetMemberDataContract.Response.TelmedexMemberGetMemberResponse>

}
