/*
 * Exposes one message's details, keyed by its id, as a Flowable taken straight from the
 * repository, with no scheduler or transformation added here.
 */
package com.talronor.clm.mobileapp.communication.domain

import com.talronor.clm.mobileapp.communication.CommunicationContract
import com.talronor.clm.mobileapp.communication.data.MessageDetails
import io.reactivex.Flowable

class MessageDetailsUseCase(val repository: CommunicationContract.Repository) : CommunicationContract.MessageDetailsUseCase {

    override fun getMessageDetails(id: Long): Flowable<MessageDetails> {
        return repository.observeMessageDetails(id)
    }
}
