/*
 * Signals an internal failure as an Error with a nullable message.
 */
package com.talronor.clm.mobileapp.core.data.model.error

class InternalError(message: String?) : Error(message)
