/*
 * Retrofit builds this interface into the HTTP client, and each call returns a Single holding the
 * decoded response.
 */
package com.talronor.clm.mobile.telmedex.virtual_pot.data

import com.talronor.clm.mobile.telmedex.virtual_pot.data.model.TelmedexVirtualPotDataContract

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface TelmedexVirtualPotRestRepository {

    /**
     * The token string goes unchanged into the Authorization header, and the request object
     * becomes the POST body.
     */
    @POST(value = "/b2c/me/transactions/virtual-pot")
    fun virtualPot(@Header("Authorization") authorization: String, @Body virtualPotRequest: TelmedexVirtualPotDataContract.Request.TelmedexVirtualPotRequest): Single<TelmedexVirtualPotDataContract.Response.TelmedexVirtualPotResponse>

}
