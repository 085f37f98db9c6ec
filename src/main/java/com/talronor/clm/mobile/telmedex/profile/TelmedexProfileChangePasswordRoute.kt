/*
 * Route object the presenter sends when change password is clicked.
 */
package com.talronor.clm.mobile.telmedex.profile

object TelmedexProfileChangePasswordRoute: TelmedexProfileRoutes() {
}
