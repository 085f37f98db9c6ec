/*
 * Captures Architecture.HeaderInterceptor, which is bound both untagged and under several tags.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class HeaderInterceptorBindingTypeReference : TypeReference<Architecture.HeaderInterceptor>()
