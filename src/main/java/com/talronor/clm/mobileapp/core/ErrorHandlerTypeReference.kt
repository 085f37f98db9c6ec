/*
 * Type token for Architecture.ErrorHandler, used as a Kodein binding key.
 */
package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference

class ErrorHandlerTypeReference : TypeReference<Architecture.ErrorHandler>()
