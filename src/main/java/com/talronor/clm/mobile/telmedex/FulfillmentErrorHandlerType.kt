/*
 * Kodein type token for looking up the Architecture.ErrorHandler binding by its type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class FulfillmentErrorHandlerType : TypeReference<Architecture.ErrorHandler>()
