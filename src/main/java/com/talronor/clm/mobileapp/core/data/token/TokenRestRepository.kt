/*
 * Declares the Retrofit calls for logging in with credentials or a social token, refreshing a
 * session and revoking a refresh token, each sent as a form-encoded POST. Login and refresh calls
 * emit the parsed AuthorizationData through an RxJava Single, while revocation returns a
 * Completable with no body. Kotlin default arguments fill the channel and client fields, and
 * Retrofit leaves out any field whose value is null.
 */
package com.talronor.clm.mobileapp.core.data.token

import com.talronor.clm.mobileapp.core.data.model.realm.AuthorizationData
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TokenRestRepository {
    /**
     * Username and password default to empty strings, so they are always sent, whereas the social,
     * captcha and IMEI fields are sent only when given.
     */
    @POST("b2c/login")
    @FormUrlEncoded
    fun authorize(@Field("username") username: String = "",
                  @Field("password") password: String = "",
                  @Field("program_id") programId: String? = null,
                  @Field("program_code") programCode: String? = null,
                  @Field("token") socialToken: String? = null,
                  @Field("tokenTypeCode") socialType: String? = null,
                  @Field("channel") channel: String = "O",
                  @Field("clientCode") clientCode: String = "ANDROID",
                  @Field("captchaToken") captchaToken: String? = null,
                  @Field("clientImei") imei: String? = null
    ): Single<AuthorizationData>

    /**
     * Sends the social token without credentials; sso_channel is sent only when supplied.
     */
    @POST("b2c/login-with-social")
    @FormUrlEncoded
    fun authorizeSocial(@Field("program_id") programId: String? = null,
                        @Field("program_code") programCode: String? = null,
                        @Field("token") socialToken: String? = null,
                        @Field("channel") channel: String = "O",
                        @Field("sso_channel") ssoChannel: String? = null
    ): Single<AuthorizationData>

    @POST("b2c/refresh-token")
    @FormUrlEncoded
    fun refreshToken(@Field("refresh_token") refreshToken: String? = null,
                     @Field("program_code") programCode: String? = null,
                     @Field("channel") channel: String = "O"
    ): Single<AuthorizationData>

    /**
     * Completes or fails on the HTTP result alone, since no response type is parsed.
     */
    @POST("b2c/revoke_token")
    @FormUrlEncoded
    fun revokeToken(@Field("refresh_token") refreshToken: String? = null,
                    @Field("program_code") programCode: String? = null,
                    @Field("channel") channel: String = "O"
    ): Completable
}
