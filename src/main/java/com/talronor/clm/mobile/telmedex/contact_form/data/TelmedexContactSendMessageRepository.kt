/*
 * Sends contact-form messages through the remote repository, and forwards every LocalRepository
 * member to the injected local repository by delegation.
 */
package com.talronor.clm.mobile.telmedex.contact_form.data

import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract
import com.talronor.clm.mobile.telmedex.contact_form.data.model.TelmedexContactSendMessageDataContract
import com.talronor.clm.mobileapp.core.Architecture
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class TelmedexContactSendMessageRepository(
    private val localRepository: Architecture.LocalRepository,
    private val remoteRepository: TelmedexContactSendMessageRemoteRepository
) : TelmedexContactFormContract.TelmedexContactSendMessageRepository, Architecture.LocalRepository by localRepository {

    /**
     * subscribeOn moves the subscription, and so the remote call, onto the io scheduler. Nothing
     * runs until the returned Completable is subscribed.
     */
    override fun sendMessage(message: TelmedexContactSendMessageDataContract.Request.TelmedexContactSendMessageData): Completable =
        remoteRepository.sendMessage(message).subscribeOn(Schedulers.io())
}
