/*
 * Delivers GDPR page text by calling the remote API and delegates every other LocalRepository
 * member to the injected localRepository.
 */
package com.talronor.clm.mobile.telmedex.gdpr.data

import com.talronor.clm.mobile.telmedex.gdpr.TelmedexGeneralDataProtectionRegulationContract
import com.talronor.clm.mobileapp.core.Architecture
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TelmedexGdprLocalRepository(private val localRepository: Architecture.LocalRepository, private val remoteRepository: TelmedexGdprRemoteRepository):
    TelmedexGeneralDataProtectionRegulationContract.TelmedexGdprLocalRepository, Architecture.LocalRepository by localRepository{

    override fun getGdprContent(language: String): Single<String> {
        // The network call runs on the io scheduler and its result arrives on the main thread;
        // only the content field of the response is emitted.
        return remoteRepository.getGdpr(language).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map { it.content }
    }
}
