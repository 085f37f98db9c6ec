/*
 * Kodein type token for Architecture.ErrorHandler, resolved when the enroll quick use case is
 * built.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class ArchitectureErrorHandlerType : TypeReference<Architecture.ErrorHandler>()
