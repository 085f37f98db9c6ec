/*
 * Captures the concrete HeaderInterceptorImpl type, a different type from the
 * Architecture.HeaderInterceptor token.
 */
package com.talronor.clm.mobileapp.telmedex

import com.talronor.clm.mobileapp.core.data.headers.HeaderInterceptorImpl
import com.github.salomonbrys.kodein.TypeReference

class HeaderInterceptorImplSingletonReference: TypeReference<HeaderInterceptorImpl>()
