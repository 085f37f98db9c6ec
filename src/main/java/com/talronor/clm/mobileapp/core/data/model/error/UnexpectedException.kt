/*
 * Extends Error, so handlers that catch only Exception let it pass.
 */
package com.talronor.clm.mobileapp.core.data.model.error

class UnexpectedException(message: String?) : Error(message)
