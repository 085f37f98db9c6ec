/*
 * Declares the domain contract for synchronized configuration: local preferences, parameters,
 * attributes, dictionaries, countries and password policies. Most reads return Observables, and
 * writes or refreshes return Completables. getLocalPreference and getDictionaryValue instead
 * return nullable values synchronously.
 */
package com.talronor.clm.mobileapp.core.domain.synchronize

import com.talronor.clm.mobileapp.core.data.model.Attribute
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.data.model.PasswordPolicy
import com.talronor.clm.mobileapp.core.util.ClmOptional
import io.reactivex.Completable
import io.reactivex.Observable

interface SynchronizationContract {

    interface ConfigurationSynchronizationInterval :
        com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract.SynchronizationInterval

    interface SynchronizationUseCase {
        fun setLocalPreference(key: String, value: String): Completable
        fun getLocalPreference(key: String): String?
        fun getParameters(parameterCodes: String): Observable<List<Parameter>>
        /**
         * Wrapping the result in ClmOptional lets a missing parameter still be emitted as an item,
         * because RxJava 2 streams cannot emit null.
         */
        fun getParameter(code: String): Observable<ClmOptional<Parameter>>
        fun getAttributes(): Observable<List<Attribute>>
        fun resetUpdateTimes(): Completable
        fun getDictionary(code: String): Observable<List<Dictionary>>
        fun getPublicDictionary(code: String): Observable<List<Dictionary>>
        /**
         * Nullable and synchronous, unlike the dictionary streams above.
         */
        fun getDictionaryValue(domain: String, code: String): Dictionary?
        fun getCountries(): Observable<List<ClmCoreDataContract.ClmCountry>>
        fun getCountriesLocal(): Observable<List<ClmCoreDataContract.ClmCountry>>
        fun getPasswordPolicies(): Observable<List<PasswordPolicy>>
        fun updatePasswordPolicies(): Completable
    }

}
