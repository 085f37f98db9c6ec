/*
 * An Error that wraps a cause Throwable, which may be null.
 */
package com.talronor.clm.mobileapp.core.data.model.error

class ConnectionError(e: Throwable?) : Error(e)
