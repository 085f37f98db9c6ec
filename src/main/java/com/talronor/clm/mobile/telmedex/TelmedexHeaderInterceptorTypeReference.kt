/*
 * Declares a named Kodein type token for looking up the Architecture.HeaderInterceptor binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexHeaderInterceptorTypeReference : TypeReference<Architecture.HeaderInterceptor>()
