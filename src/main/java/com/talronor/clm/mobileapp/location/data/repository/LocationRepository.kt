/*
 * Keeps a local store of Location records filled from a remote service and answers single and list
 * queries from that store. The Location model is registered with the local repository when the
 * object is built, so the later reads and writes can map it. updateLocation waits for a token,
 * fetches the remote list on an IO thread and saves it. The read methods query only the local
 * store and never touch the network.
 */
package com.talronor.clm.mobileapp.location.data.repository

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationRestRepository
import com.talronor.clm.mobileapp.core.presentation.CLMCountPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMSortPredicate
import com.talronor.clm.mobileapp.location.LocationContract
import com.talronor.clm.mobileapp.location.data.model.Location
import com.talronor.clm.mobileapp.location.data.model.realm.Location as RealmLocation
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Random
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class LocationRepository(
        val localRepository: Architecture.LocalRepository,
        private val remoteRepository: RestLocationRepository,
        private val synchronizationRestRepository: SynchronizationRestRepository,
        private val tokenRepository: Architecture.TokenRepository)
    : LocationContract.LocationRepository {


    init {
        // Links the Location model to its Realm counterpart during construction, so every later
        // save, getByCode or getList call on localRepository already has the mapping.
        localRepository.registerType(Location::class.java, RealmLocation::class.java)
    }

    /**
     * Fetches from the server only once the token Single succeeds, so a token failure ends the
     * Completable before any request is made. The fetched list is saved on the Android main
     * thread. The mapped result is then dropped by toCompletable, so callers only learn whether
     * the whole chain finished or failed.
     */
    override fun updateLocation(): Completable =
            tokenRepository.getToken()
                    .observeOn(Schedulers.io())
                    .flatMap { stringTokenReceipt ->
                        remoteRepository.getLocations()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map { localRepository.save(it) }

                    }.toCompletable()

    /**
     * fromCallable puts the local lookup off until subscription and runs it on whatever thread the
     * subscriber chooses.
     */
    override fun getLocation(locationCode: String): Single<Location> =
        Single.fromCallable {
            localRepository.getByCode(Location::class.java, locationCode)
        }

    override fun observeLocationList(clmFilterPredicate: CLMFilterPredicate, clmSortPredicate: CLMSortPredicate, clmCountPredicate: CLMCountPredicate): Single<List<Location>> {
        // Single.just runs the query at once, on the calling thread, when this method is called,
        // not when the Single is subscribed. The result reflects the store at call time, and a
        // query exception is thrown to the caller rather than emitted.
        return Single.just(localRepository.getList(Location::class.java, clmFilterPredicate, clmSortPredicate))
    }

    //    1 stopień = 111 km, a 1 minuta = 1/60 stopnia = 1.852 km.
    private fun getRandomCloseLocation(): Pair<String, String> {
        val x0 = 50.080949
        val y0 = 19.992334
        val radius = 100 //metrów
        val rd = Random()

        val u = rd.nextDouble()
        val v = rd.nextDouble()

        val w = radius / 111000f * sqrt(u.toDouble())
        val t = 2 * Math.PI * v
        val x = w * cos(t)
        val y = w * sin(t)

        val xp = x / cos(Math.toRadians(x0)) + y0
        return Pair((x0 + y).toString(), xp.toString())
    }
}
