/*
 * Binds CommunicationRestRepository to an anonymous object whose calls each return an
 * already-completed Single with fixed content.
 */
package com.talronor.clm.mobileapp.communication

import com.talronor.clm.mobileapp.communication.data.CommunicationRestRepository
import com.talronor.clm.mobileapp.communication.data.MessageDetails
import com.talronor.clm.mobileapp.communication.data.model.Message
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import io.reactivex.Single

/**
 * [CommunicationRestRepository] provider.
 */
internal val communicationRestRepositoryProvider: (NoArgBindingKodein).() -> CommunicationRestRepository = {
    object : CommunicationRestRepository {
        /**
         * Emits an empty list immediately, so subscribers see zero messages.
         */
        override fun getMessages() = Single.just(listOf<Message>())
        /**
         * The id is ignored; every call emits a default-constructed MessageDetails.
         */
        override fun getMessageDetails(id: Long) = Single.just(MessageDetails())
    }
}
