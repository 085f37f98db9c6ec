/*
 * Retrofit declarations for the backend's location endpoints. Three of them query location lists,
 * and the defaults ask for attributes and the "I,O" statuses. Only getLocations and getLocation
 * decode their bodies into models; the paged and cached variants return the raw response, so
 * callers read the status, headers and body themselves.
 */
package com.talronor.clm.mobile.telmedex.location.data

import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TelmedexRestLocationRepository {

    @GET("/b2c/locations")
    fun getLocations(@Query("includeAttributes") withDetails: Boolean = true,
                     @Query("includeStatuses") includeStatuses: String = "I,O") : Single<List<TelmedexLocationDataContract.Response.TelmedexFetchedLocation>>

    /**
     * Retrofit leaves out a query parameter whose value is null, so calling this with the defaults
     * sends the same query as getLocations but returns the raw response.
     */
    @GET("/b2c/locations")
    fun getLocationsPaged(@Query("includeAttributes") withDetails: Boolean = true,
                          @Query("includeStatuses") includeStatuses: String = "I,O",
                          @Query("firstResult") firstResult: Int? = null,
                          @Query("maxResults") maxResults: Int? = null
    ) : Single<Response<ResponseBody>>

    @GET("/b2c/cached-locations")
    fun getCachedLocations(@Query("includeAttributes") withDetails: Boolean = true,
                           @Query("includeStatuses") includeStatuses: String = "I,O") : Single<Response<ResponseBody>>

    /**
     * Fetches a single location, with its id placed into the path.
     */
    @GET("/b2c/locations/{locationId}")
    fun getLocation(@Path("locationId") locationId: Long) : Single<TelmedexLocationDataContract.Response.TelmedexFetchedLocation>
}
