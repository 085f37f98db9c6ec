/*
 * Holds the message total returned by the messages-count endpoint.
 */
package com.talronor.clm.mobile.telmedex.communication.data.model

open class TelmedexMessagesCount(
        val count: Int
)
