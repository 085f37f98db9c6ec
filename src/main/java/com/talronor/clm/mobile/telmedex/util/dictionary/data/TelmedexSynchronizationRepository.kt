/*
 * Fetches reference data from the remote REST repository and mirrors it into the local store,
 * while the LocalRepository interface is delegated to the wrapped localRepository. Each fetch
 * subscribes on the io scheduler, then moves to a scheduler built from threadExecutor, where the
 * save and any pruning run inside map. The Single therefore emits only after the local copy has
 * been written. Type mappings are registered in init, so they exist before any fetch can run.
 * resetUpdateTimes clears stored LastUpdate records and reports completion on the Android main
 * thread.
 */
package com.talronor.clm.mobile.telmedex.util.dictionary.data

import com.talronor.clm.mobile.telmedex.util.dictionary.data.model.realm.TelmedexDictionary
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Attribute
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.model.LocalPreferences
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.data.model.PasswordPolicy
import com.talronor.clm.mobileapp.core.data.model.realm.ClmCountry
import com.talronor.clm.mobileapp.core.data.model.realm.LastUpdate
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TelmedexSynchronizationRepository(private val localRepository: Architecture.LocalRepository,
                                       private val remoteRepository: TelmedexSynchronizationRestRepository,
                                       private val threadExecutor: ThreadExecutor) : Architecture.SynchronizationRepository, Architecture.LocalRepository by localRepository {

    /**
     * Maps each domain type used below to its realm class for the local repository; runs at
     * construction, so every save and delete in this class sees these mappings.
     */
    init {
        localRepository.registerType(Dictionary::class.java, TelmedexDictionary::class.java)
        // Both the core Dictionary type and the Telmedex dictionary model map to the same realm
        // class, so the save and the domain-scoped delete in getDictionary reach the same records.
        localRepository.registerType(com.talronor.clm.mobile.telmedex.util.dictionary.data.model.TelmedexDictionary::class.java, TelmedexDictionary::class.java)
        localRepository.registerType(Parameter::class.java, com.talronor.clm.mobileapp.core.data.model.realm.Parameter::class.java)
        localRepository.registerType(LocalPreferences::class.java, com.talronor.clm.mobileapp.core.data.model.realm.LocalPreferences::class.java)
        localRepository.registerType(Attribute::class.java, com.talronor.clm.mobileapp.core.data.model.realm.Attribute::class.java)
        localRepository.registerType(PasswordPolicy::class.java, com.talronor.clm.mobileapp.core.data.model.realm.PasswordPolicy::class.java)
        localRepository.registerType(ClmCoreDataContract.ClmCountry::class.java, ClmCountry::class.java)
    }

    override fun getAttributes(): Single<List<Attribute>> {
        return this.remoteRepository.getAttributes()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(this.threadExecutor))
                .map { attributes ->
                    this.localRepository.save(attributes)
                    // Saves first, then hands the fetched list to deleteNotExistingIn keyed on the
                    // "id" field read as a STRING, pruning stored attributes against what the
                    // server returned.
                    this.localRepository.deleteNotExistingIn(attributes, Attribute::class.java, "id", Architecture.IdFieldType.STRING)
                    attributes
                }
    }

    override fun getPasswordPolicies(): Single<List<PasswordPolicy>> {
        return this.remoteRepository.getPasswordPolicies()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(this.threadExecutor))
                .map { passwordPolicyList ->
                    this.localRepository.save(passwordPolicyList)
                    // Same save-then-prune sequence as getAttributes, but the "id" key is compared
                    // as a LONG.
                    this.localRepository.deleteNotExistingIn(passwordPolicyList, PasswordPolicy::class.java, "id", Architecture.IdFieldType.LONG)
                    passwordPolicyList
                }
    }

    override fun getCountries(): Single<List<ClmCoreDataContract.ClmCountry>> {
        return this.remoteRepository.getCountries()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(this.threadExecutor))
                .map { countryList ->
                    this.localRepository.save(countryList)
                    // Countries follow the same pattern, with a LONG "id" key.
                    this.localRepository.deleteNotExistingIn(countryList, ClmCoreDataContract.ClmCountry::class.java, "id", Architecture.IdFieldType.LONG)
                    countryList
                }
    }

    override fun getParameter(code: String): Single<Parameter> {
        return this.remoteRepository.getParameter(code)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(this.threadExecutor))
                .map { parameter ->
                    parameter.code = code
                    // Goes through the delegated save; unlike the list fetches, nothing is pruned,
                    // so parameters already stored stay in place.
                    this.save(parameter)
                    parameter
                }
    }

    /**
     * parameterCodes is a single string passed unchanged to the remote call.
     */
    override fun getParameters(parameterCodes: String): Single<List<Parameter>> {
        return this.remoteRepository.getParameters(parameterCodes)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(this.threadExecutor))
                .map { parameterList ->
                    parameterList.forEach { parameter ->
                        parameter.code = parameter.name
                        this.save(parameter)
                    }
                    parameterList
                }
    }

    override fun getDictionary(code: String): Single<List<Dictionary>> {
        return this.remoteRepository.getDictionary(code)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(this.threadExecutor))
                .map { dictionaryList ->
                    val sortedDictionaryList = dictionaryList.sortedBy { dictionary -> dictionary.order }
                    // sortedBy returns a new list holding the same objects, so setting domain and
                    // id here also changes the elements of dictionaryList.
                    this.localRepository.save(sortedDictionaryList.map { dictionary ->
                        dictionary.domain = code
                        // Makes the id unique across dictionaries, e.g. code "M" in domain "SEX"
                        // becomes "M-SEX", so equal codes in different domains don't collide.
                        dictionary.id = "${dictionary.code}-${dictionary.domain}"
                        dictionary
                    })
                    // Receives the unsorted dictionaryList, which already holds the mutated
                    // objects, and is scoped to records whose domain equals code, so other
                    // dictionaries are left alone.
                    localRepository.deleteNotExistingIn(dictionaryList, com.talronor.clm.mobile.telmedex.util.dictionary.data.model.TelmedexDictionary::class.java, sharedFieldName = "domain", sharedFieldValue = code)
                    sortedDictionaryList
                }
    }

    override fun getPublicDictionary(code: String): Single<List<Dictionary>> {
        // No observeOn and no local save: the list is emitted on the io thread, and map { it }
        // passes it through unchanged.
        return this.remoteRepository.getPublicDictionary(code)
                .subscribeOn(Schedulers.io())
                .map { it }
    }

    override fun resetUpdateTimes(): Completable {
        // Deleting every LastUpdate record runs on threadExecutor.
        return Completable.fromCallable { this.localRepository.deleteAll(LastUpdate::class.java) }
                .subscribeOn(Schedulers.from(this.threadExecutor))
                .observeOn(AndroidSchedulers.mainThread())
    }
}
