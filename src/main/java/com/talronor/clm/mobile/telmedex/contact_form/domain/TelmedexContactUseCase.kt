/*
 * Exposes three kinds of contact data (call-us entries, FAQ categories and languages) as
 * update/get pairs over one repository. Each update returns the repository's Completable with the
 * foreground scheduler and the shared error handler applied. Each get returns the repository's
 * Observable unchanged, so readers get neither scheduling nor error handling from this class.
 */
package com.talronor.clm.mobile.telmedex.contact_form.domain

import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract
import com.talronor.clm.mobile.telmedex.contact_form.data.model.TelmedexContactDataContract
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.UseCase

import io.reactivex.Completable
import io.reactivex.Observable

class TelmedexContactUseCase(private val errorHandler: Architecture.ErrorHandler,
                            private val repository: TelmedexContactFormContract.TelmedexContactRepository,
                            private val schedulerApplier: Architecture.SchedulerApplier,
                            applicationState: ApplicationContract.ApplicationState)
    : UseCase(schedulerApplier, applicationState),
    TelmedexContactFormContract.TelmedexContactUseCase{

    /**
     * The language ISO code goes to the repository unchecked. Like the other updates, it switches
     * to the foreground scheduler before error handling is applied.
     */
    override fun updateCallUs(languageIsoCode: String): Completable {
        return repository
                .updateCallUs(languageIsoCode)
                .compose(schedulerApplier.changeToForeground())
                .compose(errorHandler.handleErrorOnCompletable())
    }

    /**
     * Unlike the updates, this applies no transformers, so items arrive on whatever scheduler the
     * repository emits on and errors reach the subscriber untouched.
     */
    override fun getCallUs(): Observable<List<TelmedexContactDataContract.TelmedexContactCallUs>> {
        return repository.getCallUs()
    }

    override fun updateFaq(languageIsoCode: String): Completable {
        return repository
                .updateFaq(languageIsoCode)
                .compose(schedulerApplier.changeToForeground())
                .compose(errorHandler.handleErrorOnCompletable())
    }

    override fun getFaq(): Observable<List<TelmedexContactDataContract.TelmedexContactFaqCategory>> {
        return repository.getFaq()
    }

    /**
     * Takes no language code, unlike the call-us and FAQ updates.
     */
    override fun updateLanguages(): Completable {
        return repository
                .updateLanguages()
                .compose(schedulerApplier.changeToForeground())
                .compose(errorHandler.handleErrorOnCompletable())
    }

    override fun getLanguages(): Observable<List<TelmedexContactDataContract.TelmedexLanguage>> {
        return repository.getLanguages()
    }


}
