/*
 * Type token capturing the contract's TelmedexOtpVerificationErrorViewModel interface type for
 * Kodein lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOtpVerificationErrorFactoryViewModelType : TypeReference<TelmedexOneTimePasswordContract.TelmedexOtpVerificationErrorViewModel>()
