/*
 * Captures Architecture.ErrorHandler as a type token for Kodein binding lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class ResponsysUseCaseErrorHandlerTypeReference : TypeReference<Architecture.ErrorHandler>()
