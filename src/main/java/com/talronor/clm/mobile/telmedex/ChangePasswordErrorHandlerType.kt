/*
 * Kodein type token capturing Architecture.ErrorHandler for the change-password use case factory's
 * lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class ChangePasswordErrorHandlerType : TypeReference<Architecture.ErrorHandler>()
