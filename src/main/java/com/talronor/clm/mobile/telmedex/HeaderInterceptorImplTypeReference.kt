/*
 * Subclassing Kodein's TypeReference keeps the HeaderInterceptorImpl type available at runtime as
 * a key.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.data.headers.HeaderInterceptorImpl
import com.github.salomonbrys.kodein.TypeReference

class HeaderInterceptorImplTypeReference : TypeReference<HeaderInterceptorImpl>()
