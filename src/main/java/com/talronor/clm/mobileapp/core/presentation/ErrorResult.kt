/*
 * An error event wrapping a Throwable; the string constructors wrap the message in MessageError,
 * and the title stays empty unless it is given.
 */
package com.talronor.clm.mobileapp.core.presentation

open class ErrorResult(val cause: Throwable): ResultEventData(null) {
    constructor(message: String?): this(MessageError(message))

    var title: String = ""

    constructor(message: String, title: String): this(MessageError(message)) {
        this.title = title
    }
}
