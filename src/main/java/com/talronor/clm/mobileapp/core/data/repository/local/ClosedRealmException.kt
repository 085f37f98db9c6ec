/*
 * An IllegalStateException subclass that only passes its message to the parent.
 */
package com.talronor.clm.mobileapp.core.data.repository.local

class ClosedRealmException(message: String?) : IllegalStateException(message)
