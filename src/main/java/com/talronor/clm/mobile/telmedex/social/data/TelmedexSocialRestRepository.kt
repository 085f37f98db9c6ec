/*
 * Retrofit interface for the form-encoded social login call. It posts the SSO channel, client
 * channel, program code and social token, and returns authorization data.
 */
package com.talronor.clm.mobile.telmedex.social.data

import com.talronor.clm.mobileapp.core.data.Channel
import com.talronor.clm.mobileapp.core.data.model.realm.AuthorizationData
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TelmedexSocialRestRepository {

    /**
     * Channel defaults to mobile, so callers can omit it.
     */
    @POST("/b2c/login-with-social")
    @FormUrlEncoded
    fun login(
        @Field("sso_channel") socialChannel: String,
        @Field("channel") channel: String = Channel.MOBILE,
        @Field("program_code") programCode: String,
        @Field("token") token: String,
    ): Single<AuthorizationData>
}
