/*
 * Retrofit interface whose single call POSTs a contact message as the request body to the captcha
 * contact-message path and completes without returning data.
 */
package com.talronor.clm.mobile.telmedex.contact_form.data

import com.talronor.clm.mobile.telmedex.contact_form.data.model.TelmedexContactSendMessageDataContract
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface TelmedexContactSendMessageRemoteRepository {

    @POST("/b2c/captcha-sent-contact-message")
    fun sendMessage(@Body message: TelmedexContactSendMessageDataContract.Request.TelmedexContactSendMessageData): Completable
}
