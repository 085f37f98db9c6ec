/*
 * Sealed base for the app's runtime errors; its protected constructors let subclasses pass a
 * message, a cause, or both.
 */
package com.talronor.clm.mobileapp.core.data.model.error

sealed class Error : RuntimeException {

    protected constructor(message: String?, e: Throwable?) : super(message, e)
    protected constructor(e: Throwable?) : super(e)
    protected constructor(message: String?) : super(message)
}
