/*
 * Serializable holder pairing a points string with a transaction id.
 */
package com.talronor.clm.mobile.telmedex.transfer_points

import java.io.Serializable

class TelmedexTransferPoints(val points: String, val transactionId: Long) : Serializable
