/*
 * Remote source of the message list and of one message's details, each a single-result call.
 */
package com.talronor.clm.mobileapp.communication.data

import com.talronor.clm.mobileapp.communication.data.model.Message

import io.reactivex.Single

interface CommunicationRestRepository{
    fun getMessages():Single<List<Message>>
    fun getMessageDetails(id : Long) : Single<MessageDetails>
}
