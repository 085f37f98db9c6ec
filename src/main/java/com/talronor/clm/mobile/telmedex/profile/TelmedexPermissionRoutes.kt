/*
 * Sealed, Serializable base type for permission navigation route objects.
 */
package com.talronor.clm.mobile.telmedex.profile

import java.io.Serializable

sealed class TelmedexPermissionRoutes: Serializable {
}
