/*
 * Gives Kodein a TypeReference for TelmedexOneTimePasswordContract.SmsVerificationCodeProvider, so
 * bindings and retrievals can refer to that nested type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.github.salomonbrys.kodein.TypeReference

class SmsVerificationCodeProviderTypeReference : TypeReference<TelmedexOneTimePasswordContract.SmsVerificationCodeProvider>()
