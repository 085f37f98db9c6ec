/*
 * Route object the presenter sends once the view state reports logouted.
 */
package com.talronor.clm.mobile.telmedex.profile

object TelmedexProfileLogoutRoute: TelmedexProfileRoutes() {
}
