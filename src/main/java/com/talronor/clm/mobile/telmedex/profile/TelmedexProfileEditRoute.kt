/*
 * Route object the presenter sends when edit profile is clicked.
 */
package com.talronor.clm.mobile.telmedex.profile

object TelmedexProfileEditRoute: TelmedexProfileRoutes() {
}
