/*
 * Bridges remote synchronization reads and local storage behind
 * Architecture.SynchronizationRepository, and forwards every Architecture.LocalRepository member
 * it does not override to the injected localRepository. Each remote read subscribes on an io
 * thread, delivers on the Android main thread, and then casts the result to the core model type.
 * The init block pairs model classes with their Realm classes while the object is constructed.
 * deInit and resetUpdateTimes both act on the same local store.
 */
package com.talronor.clm.mobileapp.core.data.synchronize

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Attribute
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.model.LocalPreferences
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.data.model.PasswordPolicy
import com.talronor.clm.mobileapp.core.data.model.realm.LastUpdate
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.talronor.clm.mobileapp.core.data.model.realm.Attribute as RealmAttribute
import com.talronor.clm.mobileapp.core.data.model.realm.Dictionary as RealmDictionary
import com.talronor.clm.mobileapp.core.data.model.realm.LocalPreferences as RealmLocalPreferences
import com.talronor.clm.mobileapp.core.data.model.realm.Parameter as RealmParameter

/**
 * Because of the delegation, the registerType and deleteAll calls made below run on
 * localRepository.
 */
class SynchronizationRepository(
    private val localRepository: Architecture.LocalRepository,
    private val remoteRepository: SynchronizationRestRepository,
    private val schedulerApplier: Architecture.SchedulerApplier,
    private val tokenRepository: Architecture.TokenRepository
) : Architecture.SynchronizationRepository, Architecture.LocalRepository by localRepository {

    /**
     * Runs at construction, so these four model-to-Realm pairs are registered before any caller
     * can reach a method of this repository.
     */
    init {
        registerType(Parameter::class.java, RealmParameter::class.java)
        registerType(Dictionary::class.java, RealmDictionary::class.java)
        registerType(LocalPreferences::class.java, RealmLocalPreferences::class.java)
        registerType(Attribute::class.java, RealmAttribute::class.java)
    }

    override fun deInit(){
        localRepository.deInit()
    }

    /**
     * The map runs after observeOn, so the cast happens on the main thread, and a
     * ClassCastException it throws reaches the subscriber through onError.
     */
    override fun getParameter(code: String): Single<Parameter> {
        return remoteRepository.getParameter(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { t -> t as Parameter }
    }

    override fun getParameters(parameterCodes: String): Single<List<Parameter>> {
        return Single.never()
    }

    /**
     * Has the same thread and cast steps as getPublicDictionary; only the remote call differs.
     */
    override fun getDictionary(code: String): Single<List<Dictionary>> {
        return remoteRepository.getDictionary(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { t -> t as List<Dictionary> }
    }

    override fun getPublicDictionary(code: String): Single<List<Dictionary>> {
        return remoteRepository.getPublicDictionary(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { t -> t as List<Dictionary> }
    }

    override fun getCountries(): Single<List<ClmCoreDataContract.ClmCountry>> {
        TODO("Not yet implemented")
    }

    /**
     * The cast to List<Attribute> checks only that the result is a List, not the type of its
     * elements.
     */
    override fun getAttributes(): Single<List<Attribute>> {
        return remoteRepository.getAttributes()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { t -> t as List<Attribute> }
    }

    /**
     * deleteAll runs on an io thread when the returned Completable is subscribed, and its failures
     * reach onError on the main thread. Clearing LastUpdate drops every stored update time.
     */
    override fun resetUpdateTimes(): Completable {
        return Completable.fromAction { deleteAll(LastUpdate::class.java) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getPasswordPolicies(): Single<List<PasswordPolicy>> {
        TODO("not implemented")
    }

}
