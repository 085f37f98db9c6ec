/*
 * Retrofit interface that fetches web components, passing the code string unchanged as the "codes"
 * query parameter and emitting the list once as a Single.
 */
package com.talronor.clm.mobile.telmedex.web_component.data

import com.talronor.clm.mobile.telmedex.web_component.data.model.realm.TelmedexWebComponent
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface TelmedexWebComponentRemoteRepository {

    @GET("/b2c/web-components")
    fun getWebComponentsByCode(@Query("codes") code: String): Single<List<TelmedexWebComponent>>
}
