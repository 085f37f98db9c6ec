/*
 * Defines the properties a message exposes, along with the status codes and property-name strings
 * that go with it.
 */
package com.talronor.clm.mobile.telmedex.communication.data.model

interface TelmedexMessageDataContract {

    interface TelmedexMessage {
        val id: Long
        var messageBody: String
        var sendDate: String
        var sendDateLong: Long
        var status: String
        var subject: String
        var messageType: Int
        var channel: String

        companion object {
            val FIELD_SUBJECT = "subject"
            val FIELD_ID = "id"
            /**
             * These constants hold property names as plain strings.
             */
            val FIELD_SEND_DATE = "sendDate"
        }

    }

    companion object {
        val STATUS_SENT = "S"
        val STATUS_ACKNOWLEDGED = "A"
        val STATUS_RECEIVED = "V"
        /**
         * Holds all three status codes, in the order sent, acknowledged, received.
         */
        val messageStatuses = listOf(STATUS_SENT, STATUS_ACKNOWLEDGED, STATUS_RECEIVED)
    }

}
