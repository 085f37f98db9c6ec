/*
 * Wraps the whole URI, as its string form, in a Responsys route without reading its path or
 * parameters.
 */
package com.talronor.clm.mobile.telmedex.uri.route

import android.net.Uri
import com.talronor.clm.mobile.telmedex.uri.UriContract

class ResponsysUriRouteStrategy(override val uri: Uri): UriContract.UriRouteStrategy {

    override fun createRoute(): UriContract.UriRoutes {
        return UriContract.UriRoutes.ResponsysRoute(uri.toString())
    }

}
