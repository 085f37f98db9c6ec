/*
 * Sealed, serializable base type for the routes leaving this screen.
 */
package com.talronor.clm.mobile.telmedex.transfer_points

import java.io.Serializable

sealed class TelmedexTransferPointsRoutes : Serializable
