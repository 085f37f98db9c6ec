/*
 * Stateless route object that navigation receives as a TelmedexPermissionRoutes value.
 */
package com.talronor.clm.mobile.telmedex.profile

object TelmedexBiometricPermissionRoute: TelmedexPermissionRoutes() {
}
