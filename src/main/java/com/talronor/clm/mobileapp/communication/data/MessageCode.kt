/*
 * Serializable message id; MessageDetailsViewModel loads the details for this id.
 */
package com.talronor.clm.mobileapp.communication.data

import java.io.Serializable

data class MessageCode(val id: Long) : Serializable
