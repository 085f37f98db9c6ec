/*
 * Sends a contact message by handing it to the repository and wrapping the returned Completable in
 * two transformers. The first moves delivery onto the foreground scheduler, and the second applies
 * the shared error handling.
 */
package com.talronor.clm.mobile.telmedex.contact_form.domain

import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract
import com.talronor.clm.mobile.telmedex.contact_form.data.model.TelmedexContactSendMessageDataContract
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.UseCase

import io.reactivex.Completable

class TelmedexContactSendMessageUseCase(private val errorHandler: Architecture.ErrorHandler,
                                       private val repository: TelmedexContactFormContract.TelmedexContactSendMessageRepository,
                                       private val schedulerApplier: Architecture.SchedulerApplier,
                                       applicationState: ApplicationContract.ApplicationState)
    : UseCase(schedulerApplier, applicationState),
        TelmedexContactFormContract.TelmedexContactSendMessageUseCase{

    override fun sendMessage(message: TelmedexContactSendMessageDataContract.Request.TelmedexContactSendMessageData): Completable {
        // The scheduler change is composed before the error transformer, so error handling wraps a
        // stream that is already rescheduled.
        return repository.sendMessage(message)
                .compose(schedulerApplier.changeToForeground())
                .compose(errorHandler.handleErrorOnCompletable())
    }

}
