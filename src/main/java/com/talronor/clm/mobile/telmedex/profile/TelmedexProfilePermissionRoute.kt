package com.talronor.clm.mobile.telmedex.profile

/**
 * A profile route, separate from the TelmedexPermissionRoutes hierarchy of the biometric route.
 */
object TelmedexProfilePermissionRoute: TelmedexProfileRoutes() {
}
