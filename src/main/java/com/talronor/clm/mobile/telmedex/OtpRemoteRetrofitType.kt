/*
 * Kodein type token capturing the Retrofit instance that the OTP remote repository factory builds
 * from.
 */
package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference
import retrofit2.Retrofit

class OtpRemoteRetrofitType : TypeReference<Retrofit>()
