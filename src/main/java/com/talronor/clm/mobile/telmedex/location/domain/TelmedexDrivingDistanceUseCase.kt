/*
 * Requests driving distances between lists of origins and destinations from a Retrofit service.
 * Each list is joined with '|' into a single query value. The request also carries the application
 * id from the build config, the app signature read through the context, and the given API key. The
 * call is subscribed on the io scheduler and observed on the main thread. The scheduler applier
 * and the application state are only handed to the UseCase base class here.
 */
package com.talronor.clm.mobile.telmedex.location.domain

import android.content.Context

import com.talronor.clm.mobile.telmedex.config.TelmedexBuildConfig
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.data.TelmedexGoogleMatrixRepository
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract
import com.talronor.clm.mobile.telmedex.util.SystemUtils
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.UseCase

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.Retrofit

class TelmedexDrivingDistanceUseCase(
        private val errorHandler: Architecture.ErrorHandler,
        schedulerApplier: Architecture.SchedulerApplier,
        applicationState: ApplicationContract.ApplicationState,
        retrofitInstance: Retrofit,
        private val omvBuildConfig: TelmedexBuildConfig) : UseCase(
        schedulerApplier, applicationState), TelmedexLocationContract.TelmedexDrivingDistanceUseCase {

    private val googleMatrixAPI : TelmedexGoogleMatrixRepository = retrofitInstance.create(TelmedexGoogleMatrixRepository::class.java)

    override fun getDrivingDistance(orginLocations: List<String>, destinationLocations : List<String>, apiKey : String, context: Context): Single<TelmedexLocationDataContract.Response.TelmedexGoogleMatrix.TelmedexDrivingDistance> {
        return googleMatrixAPI.getDrivingDistance(
                omvBuildConfig.applicationId,
                SystemUtils.getApplicationSignature(context),
                prepareLocationsString(orginLocations),
                prepareLocationsString(destinationLocations),
                apiKey,
                "metrics")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Entries are joined with '|' between them and no trailing separator: ["a","b","c"] gives
     * "a|b|c", a single entry stays unchanged, and an empty list gives an empty string. Entries
     * are not escaped, so an entry that contains '|' reaches the service as several locations.
     */
    private fun prepareLocationsString(locations : List<String>) : String{
        val outputString = StringBuilder()
        var firstEntry = true
        locations.forEach{
            if(firstEntry){
                outputString.append(it)
                firstEntry = false
            }else{
                outputString.append("|$it")
            }
        }
        return outputString.toString()
    }


}
