package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Concrete subclass lets Kodein read the SmsVerificationCodeProvider type.
 */
class SmsVerificationCodeProviderTypeReference :
        TypeReference<TelmedexOneTimePasswordContract.SmsVerificationCodeProvider>()
