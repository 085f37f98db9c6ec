/*
 * Serves reference data (attributes, parameters, dictionaries, countries, password policies) and
 * local preferences by pairing the local store with the remote synchronization repository. Most
 * getters merge a live local observable with a one-shot remote fetch that is moved to the
 * foreground and routed through the error handler, so subscribers receive stored rows and the
 * remote result as separate emissions. updatePasswordPolicies discards the fetched list, and
 * getPasswordPolicies reads only the local store.
 */
package com.talronor.clm.mobileapp.core.domain.synchronize

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Attribute
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.data.model.PasswordPolicy
import com.talronor.clm.mobileapp.core.data.model.realm.LocalPreferences
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.ThreadExecutor

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The injected data-layer use case shares this class's simple name but is only used to gate the
 * attribute fetch by the configured interval.
 */
class SynchronizationUseCase(
        private val syncRepository: Architecture.SynchronizationRepository,
        private val localRepository: Architecture.LocalRepository,
        private val schedulerApplier: Architecture.SchedulerApplier,
        private val synchronizationUseCase: com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract.SynchronizationUseCase,
        private val synchronizeInterval: SynchronizationContract.ConfigurationSynchronizationInterval,
        private val threadExecutor: ThreadExecutor,
        private val errorHandler: Architecture.ErrorHandler
) : SynchronizationContract.SynchronizationUseCase {

    override fun getAttributes(): Observable<List<Attribute>> {
        // Attributes are the only remote fetch passed through checkIfNeededSingle, with the
        // interval taken from synchronizeInterval. Because merge interleaves both sources, their
        // emission order is not fixed, and an error reaching the merge ends the whole stream.
        return Observable.merge(localRepository.getObservableList(Attribute::class.java),
                syncRepository.getAttributes()
                        .compose(synchronizationUseCase.checkIfNeededSingle(Attribute::class.java, false, synchronizeInterval.interval))
                        .compose(schedulerApplier.changeToForegroundSingle())
                        .compose(errorHandler.handleSingleError<List<Attribute>>())
                        .toObservable()
        )
    }

    override fun getParameter(code: String): Observable<ClmOptional<Parameter>> {
        // The local side matches the "name" field against code, while the remote parameter is
        // wrapped in ClmOptional so both sources emit the same type.
        return Observable.merge(localRepository.getObservable(Parameter::class.java, "name", code),
                syncRepository
                        .getParameter(code).compose(schedulerApplier.changeToForegroundSingle())
                        .compose(errorHandler.handleSingleError())
                        .map { parameter -> ClmOptional.of(parameter) }
                        .toObservable()
        )
    }

    override fun getParameters(parameterCodes: String):Observable<List<Parameter>>{
        val dataFilter = CLMFilterPredicate()
        val linkedFilter = mutableListOf<CLMFilterPredicate.PredicateFilterDataSingle>()

        // Each comma-separated code becomes one equality predicate, so "A,B" yields two. Codes are
        // not trimmed, so "A, B" produces the value " B" with its leading space.
        for (parameter in parameterCodes.split(",")) {
            linkedFilter.add(CLMFilterPredicate.PredicateFilterDataSingle(true, fieldValue = parameter))
        }
        // All predicates are grouped under one filter on Parameter.NAME. It is active only when at
        // least one predicate was built.
        dataFilter.typesFilter.add(CLMFilterPredicate.PredicateFilterDataAll(
                nameField = Parameter.NAME,
                typesFilter = ArrayList(linkedFilter),
                typeFilterInDataBase = CLMFilterPredicate.TypeFilter.EQUAL,
                isActive = linkedFilter.isNotEmpty()
        ))

        return Observable.merge(localRepository.getObservableList(Parameter::class.java, dataFilter),
                syncRepository
                        .getParameters(parameterCodes)
                        .compose(schedulerApplier.changeToForegroundSingle())
                        .compose(errorHandler.handleSingleError())
                        .map { parameter -> parameter }
                        .toObservable()
        )
    }

    override fun getDictionary(code: String): Observable<List<Dictionary>> {
        // The local query keeps dictionary rows whose "domain" equals code and loads them
        // asynchronously through findAllAsync.
        return Observable.merge(localRepository.getObservableList(Dictionary::class.java,
                filter = io.reactivex.functions.Function { realmQuery -> realmQuery.equalTo("domain", code).findAllAsync() }),
                syncRepository.getDictionary(code)
                        .compose(schedulerApplier.changeToForegroundSingle())
                        .compose(errorHandler.handleSingleError())
                        .map { dictionaries -> dictionaries }
                        .toObservable()
        )
    }

    override fun getPublicDictionary(code: String): Observable<List<Dictionary>> {
        // Unlike the other getters, nothing local is merged in, and no scheduler or error handling
        // is composed here.
        return syncRepository.getPublicDictionary(code).toObservable()
    }

    override fun getDictionaryValue(domain: String, code: String): Dictionary? {
        // The id is the code, a hyphen, then the domain: domain "COLOR" with code "RED" looks up
        // "RED-COLOR". The read is synchronous on the calling thread and returns null when no row
        // matches.
        return localRepository.getById(Dictionary::class.java, id = code + "-" + domain)
    }

    override fun setLocalPreference(key: String, value: String): Completable {
        // The save runs on the thread executor, and completion or error is delivered on the
        // Android main thread.
        return Completable.fromCallable { localRepository.save(LocalPreferences(code = key, value = value)) }
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getLocalPreference(key: String): String? {
        // Returns null when no preference is stored under key.
        return localRepository.getByCode(com.talronor.clm.mobileapp.core.data.model.LocalPreferences::class.java, code = key)?.value
    }

    override fun updatePasswordPolicies(): Completable {
        // toCompletable drops the fetched policies, so callers only learn whether the fetch
        // succeeded.
        return syncRepository.getPasswordPolicies()
                .toCompletable()
                .compose(schedulerApplier.changeToForeground())
                .compose(errorHandler.handleErrorOnCompletable())
    }

    override fun getPasswordPolicies(): Observable<List<PasswordPolicy>> {
        return localRepository.getObservableList(PasswordPolicy::class.java)
    }

    override fun resetUpdateTimes(): Completable {
        // The repository's Completable is returned as is, with no scheduler or error handler
        // applied.
        return syncRepository.resetUpdateTimes()
    }

    override fun getCountries(): Observable<List<ClmCoreDataContract.ClmCountry>> {
        return Observable.merge(localRepository.getObservableList(ClmCoreDataContract.ClmCountry::class.java),
                syncRepository.getCountries()
                        .compose(schedulerApplier.changeToForegroundSingle())
                        .compose(errorHandler.handleSingleError())
                        .toObservable()
        )
    }

    override fun getCountriesLocal(): Observable<List<ClmCoreDataContract.ClmCountry>> {
        // Reads only the local store and never triggers a remote fetch.
        return localRepository.getObservableList(ClmCoreDataContract.ClmCountry::class.java)
    }
}
