/*
 * Route carrying the finished transfer's points and transaction id onward.
 */
package com.talronor.clm.mobile.telmedex.transfer_points

class TelmedexTransferPointsRoute(val transferPoints: TelmedexTransferPoints) : TelmedexTransferPointsRoutes()
