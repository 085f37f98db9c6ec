/*
 * Declares the GDPR contract: the use case and the local repository each deliver the page text for
 * a language as one RxJava Single, and the listener is empty.
 */
package com.talronor.clm.mobile.telmedex.gdpr

import com.talronor.clm.mobileapp.core.Architecture
import io.reactivex.Single

interface TelmedexGeneralDataProtectionRegulationContract {
    interface TelmedexGeneralDataProtectionRegulationListener {}

    interface TelmedexGdprUseCase: Architecture.UseCase{
        fun getGdprContent(language: String): Single<String>
    }

    interface TelmedexGdprLocalRepository: Architecture.LocalRepository {
        fun getGdprContent(language: String): Single<String>
    }

}
