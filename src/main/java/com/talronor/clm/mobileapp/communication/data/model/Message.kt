/*
 * Mutable message record; isRead and messageType are Ints that use CommunicationContract's
 * constants.
 */
package com.talronor.clm.mobileapp.communication.data.model

interface Message {
    var id: Long
    var status: String
    var name: String
    var description: String
    var date: String
    var isRead: Int
    var messageType: Int
    var checked: Boolean
}
