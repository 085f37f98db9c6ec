/*
 * Keeps contact-form data (call-us contacts, FAQ categories and languages) in the local store and
 * refreshes it from the remote repository. Each update method fetches remotely on the io
 * scheduler, turns the response into Realm model objects and writes them through localRepository,
 * reporting only completion or error. The get methods read observable lists back from the same
 * store. Reads and some deletes name the contract interfaces rather than the Realm classes, which
 * relies on the registrations made in init. All LocalRepository methods are also exposed by
 * delegation to localRepository.
 */
package com.talronor.clm.mobile.telmedex.contact_form.data

import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract
import com.talronor.clm.mobile.telmedex.contact_form.data.model.TelmedexContactDataContract
import com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactCallUs
import com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactCallUsContent
import com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactFaq
import com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactFaqCategory
import com.talronor.clm.mobile.telmedex.contact_form.data.model.realm.TelmedexContactLanguage
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.local.RealmListJsonAdapterFactory
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.RealmList

class TelmedexContactRepository(
    private val localRepository: Architecture.LocalRepository,
    private val remoteRepository: TelmedexContactRemoteRepository,
    private val threadExecutor: ThreadExecutor
) : TelmedexContactFormContract.TelmedexContactRepository, Architecture.LocalRepository by localRepository {

    /**
     * Pairs each contract interface with its Realm class in localRepository; getCallUs, getFaq,
     * getLanguages and the FAQ deletes pass the interface class.
     */
    init {
        localRepository.registerType(
            TelmedexContactDataContract.TelmedexContactCallUsContent::class.java,
            TelmedexContactCallUsContent::class.java
        )
        localRepository.registerType(
            TelmedexContactDataContract.TelmedexContactCallUs::class.java,
            TelmedexContactCallUs::class.java
        )
        localRepository.registerType(
            TelmedexContactDataContract.TelmedexContactFaqCategory::class.java,
            TelmedexContactFaqCategory::class.java
        )
        localRepository.registerType(
            TelmedexContactDataContract.TelmedexContactFaq::class.java,
            TelmedexContactFaq::class.java
        )
        localRepository.registerType(
            TelmedexContactDataContract.TelmedexLanguage::class.java,
            TelmedexContactLanguage::class.java
        )
    }

    override fun updateCallUs(languageIsoCode: String): Completable {
        return remoteRepository.getCallUs(languageIsoCode)
            .subscribeOn(Schedulers.io())
            .map {
                // The response carries the contacts as a JSON string in its content field; a Moshi
                // instance with RealmListJsonAdapterFactory, built anew on every call, parses it
                // into TelmedexContactCallUsContent.
                val moshi: Moshi = Moshi.Builder()
                    .add(RealmListJsonAdapterFactory())
                    .build()
                val adapter: JsonAdapter<TelmedexContactCallUsContent> =
                    moshi.adapter(TelmedexContactCallUsContent::class.java)
                val content = adapter.fromJson(it.content)
                // Old contacts are deleted only after parsing, so malformed JSON fails the
                // Completable with the stored contacts intact; if fromJson returns null, the
                // contacts are still cleared and nothing is saved.
                localRepository.deleteAll(TelmedexContactCallUs::class.java)
                content?.contacts?.forEach { contact ->
                    localRepository.save(contact)
                }
            }
            .toCompletable()
    }

    override fun getCallUs(): Observable<List<TelmedexContactDataContract.TelmedexContactCallUs>> {
        return localRepository.getObservableList(TelmedexContactDataContract.TelmedexContactCallUs::class.java)
    }

    override fun updateFaq(languageIsoCode: String): Completable {
        return remoteRepository.getFaqs(languageIsoCode)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(threadExecutor))
            .map {
                // Each remote category becomes a TelmedexContactFaqCategory whose RealmList holds
                // one TelmedexContactFaq per item, in the response's order.
                it.map { faqCategory ->
                    val faqsList = RealmList<TelmedexContactFaq>().apply {
                        faqCategory.items.forEach { faq ->
                            add(TelmedexContactFaq(faq._id, faq.question, faq.answer))
                        }
                    }

                    TelmedexContactFaqCategory(
                        faqCategory._id, faqCategory.name, faqsList
                    )
                }.toList()
            }
            .map {
                // Both FAQ tables are emptied before the new categories are saved, so the store
                // holds only the latest response; an empty response leaves it empty.
                localRepository.deleteAll(TelmedexContactDataContract.TelmedexContactFaq::class.java)
                localRepository.deleteAll(TelmedexContactDataContract.TelmedexContactFaqCategory::class.java)
                localRepository.save(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .toCompletable()
    }

    override fun getFaq(): Observable<List<TelmedexContactDataContract.TelmedexContactFaqCategory>> {
        return localRepository.getObservableList(TelmedexContactDataContract.TelmedexContactFaqCategory::class.java)
    }

    /**
     * Unlike the other updates, nothing is deleted first: each returned language is passed to save
     * without clearing the existing entries.
     */
    override fun updateLanguages(): Completable {
        return remoteRepository.getLanguages()
            .subscribeOn(Schedulers.io())
            .map { response ->
                response.languages.forEach {
                    localRepository.save(
                        TelmedexContactLanguage(it.code, it.name, it.isoCode, it.imageUrl, it.rtl)
                    )
                }
            }
            .toCompletable()
    }

    override fun getLanguages(): Observable<List<TelmedexContactDataContract.TelmedexLanguage>> {
        return localRepository.getObservableList(TelmedexContactDataContract.TelmedexLanguage::class.java)
    }
}
