/*
 * Kodein type token used to look up an Architecture.ErrorHandler binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class ActivateIdentifierErrorHandlerRef : TypeReference<Architecture.ErrorHandler>()
