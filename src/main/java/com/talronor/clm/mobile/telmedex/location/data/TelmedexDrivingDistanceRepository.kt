package com.talronor.clm.mobile.telmedex.location.data

import com.talronor.clm.mobile.telmedex.config.TelmedexBuildConfig
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract
import io.reactivex.Single

class TelmedexDrivingDistanceRepository(private val restRepository: TelmedexGoogleMatrixRepository,
                                       buildConfig: TelmedexBuildConfig) : TelmedexLocationContract.TelmedexDrivingDistanceRepository {

    /**
     * Read once at construction and sent in the package header of every request.
     */
    private val applicationId: String = buildConfig.applicationId

    /**
     * Origins, destinations and units are forwarded unchanged, so the caller must supply them in
     * the query format the matrix endpoint expects.
     */
    override fun getDrivingDistance(orginLocations: String,
                                    destinationLocations: String,
                                    apiKey: String,
                                    units: String): Single<TelmedexLocationDataContract.Response.TelmedexGoogleMatrix.TelmedexDrivingDistance> {
        return restRepository.getDrivingDistance(applicationId,
                applicationId,
                orginLocations,
                destinationLocations,
                apiKey,
                units)
    }
}
