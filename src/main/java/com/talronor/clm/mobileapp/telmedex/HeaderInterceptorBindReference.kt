/*
 * Runtime type token for the nested Architecture.HeaderInterceptor type, captured via
 * TypeReference.
 */
package com.talronor.clm.mobileapp.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class HeaderInterceptorBindReference: TypeReference<Architecture.HeaderInterceptor>()
