/*
 * Fetches a driving route from a Retrofit directions service, flattens its encoded polylines into
 * coordinates and stores them in the local repository, replacing any route points stored before.
 * The request and the decoding run on the io scheduler. The conversion to journey-planner points
 * and the delete-and-save run on the main thread. The returned Completable does nothing until it
 * is subscribed and carries no data, so callers read the route back from the repository.
 */
package com.talronor.clm.mobile.telmedex.location.domain

import android.content.Context

import com.talronor.clm.mobile.telmedex.config.TelmedexBuildConfig
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.data.TelmedexRestGoogleDirectionsAPI
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract
import com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexJourneyPlannerLatLng
import com.talronor.clm.mobile.telmedex.util.SystemUtils
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.Retrofit

class TelmedexDirectionsUseCase(
        private val localRepository : TelmedexLocationContract.TelmedexLocationRepository,
        retrofitInstance: Retrofit,
        private val omvBuildConfig: TelmedexBuildConfig) : TelmedexLocationContract.TelmedexDirectionsUseCase {

    val googleDirectionsAPI: TelmedexRestGoogleDirectionsAPI = retrofitInstance.create(TelmedexRestGoogleDirectionsAPI::class.java)

    override fun getDirectionsPolyline(from: LatLng, to: LatLng, apiKey : String, context: Context): Completable {
        return googleDirectionsAPI.getDirections(
                omvBuildConfig.applicationId,
                SystemUtils.getApplicationSignature(context),
                "${from.latitude},${from.longitude}",
                "${to.latitude},${to.longitude}",
                apiKey)
                .subscribeOn(Schedulers.io())
                .map{
                    val latlngList = arrayListOf<LatLng>()
                    // Only the first route is used, and an empty routes list makes first() throw
                    // NoSuchElementException, which fails the Completable. Points from every leg
                    // and step are appended in order, so the list traces the path from start to
                    // end.
                    it.routes.first().legs.forEach{ leg ->
                        leg.steps.forEach { step ->
                            latlngList.addAll(PolyUtil.decode(step.polyline.points))
                        }
                    }
                    latlngList
                }
                .observeOn(AndroidSchedulers.mainThread())
                .map{
                    val journeyPlannerLatlngList : ArrayList<TelmedexLocationDataContract.TelmedexJourneyPlannerLatLng> = ArrayList()
                    it.forEach{ latLng ->
                        journeyPlannerLatlngList.add(TelmedexJourneyPlannerLatLng(latLng.latitude, latLng.longitude))
                    }
                    journeyPlannerLatlngList
                }
                .map{
                    // Clearing first keeps a single route stored. If save fails after the delete,
                    // the old route is already gone.
                    localRepository.deleteAll(TelmedexLocationDataContract.TelmedexJourneyPlannerLatLng::class.java)
                    localRepository.save(it)
                }
                .toCompletable()
    }
}
