/*
 * Kodein type token capturing Architecture.ErrorHandler as a generic type for instance lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class MemberErrorHandlerType : TypeReference<Architecture.ErrorHandler>()
