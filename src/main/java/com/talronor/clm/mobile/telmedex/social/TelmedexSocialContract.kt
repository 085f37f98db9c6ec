/*
 * Declares the Telmedex social repository and use-case contracts, which extend the shared social
 * ones; the use case adds enrollment finalization with an optional OTP token.
 */
package com.talronor.clm.mobile.telmedex.social

import com.talronor.clm.mobile.telmedex.enroll.data.model.TelmedexEnrollDataContract
import com.talronor.clm.mobileapp.social.SocialContract
import io.reactivex.Completable

interface TelmedexSocialContract {
    interface TelmedexSocialRepository : SocialContract.SocialRepository
    interface TelmedexSocialUseCase : SocialContract.SocialUseCase  {
        fun finalizeB2cEnroll(enrollData: TelmedexEnrollDataContract.Request.TelmedexEnrollData, otpToken:String? = null): Completable
    }
}
