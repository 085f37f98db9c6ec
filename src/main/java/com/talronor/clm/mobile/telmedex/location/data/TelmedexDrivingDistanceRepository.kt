/*
 * Gets driving distances by forwarding each request to the matrix REST interface and adding the
 * app package name and signing certificate headers, which callers do not supply. Both identity
 * values are computed once, when the repository is built. After that, each call passes the
 * caller's origins, destinations, key and units through unchanged.
 */
package com.talronor.clm.mobile.telmedex.location.data

import android.content.Context
import com.talronor.clm.mobile.telmedex.config.TelmedexBuildConfig
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract
import com.talronor.clm.mobile.telmedex.util.SystemUtils
import io.reactivex.Single

class TelmedexDrivingDistanceRepository(private val restRepository: TelmedexGoogleMatrixRepository,
                                       buildConfig: TelmedexBuildConfig,
                                       context: Context) : TelmedexLocationContract.TelmedexDrivingDistanceRepository {

    /**
     * Taken from the build config and sent as the package-name header on every request.
     */
    private val applicationId: String = buildConfig.applicationId

    /**
     * SHA-1 of the app's signing certificate, read once at construction and sent in the
     * certificate header of every request.
     */
    private val certificate: String = SystemUtils.getApplicationSignature(context)

    override fun getDrivingDistance(orginLocations: String,
                                    destinationLocations: String,
                                    apiKey: String,
                                    units: String): Single<TelmedexLocationDataContract.Response.TelmedexGoogleMatrix.TelmedexDrivingDistance> {
        // The two identity values go first, then the caller's arguments in the same order. The
        // Single is returned as it is, so any network or parsing error reaches the subscriber.
        return restRepository.getDrivingDistance(applicationId,
                certificate,
                orginLocations,
                destinationLocations,
                apiKey,
                units)
    }
}
