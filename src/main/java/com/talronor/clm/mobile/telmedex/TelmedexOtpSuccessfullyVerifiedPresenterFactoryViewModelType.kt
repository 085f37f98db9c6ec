/*
 * Type token for the contract's TelmedexOtpSuccessfullyVerifiedViewModel interface, requested by
 * the success presenter factory with the fragment as argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOtpSuccessfullyVerifiedPresenterFactoryViewModelType : TypeReference<TelmedexOneTimePasswordContract.TelmedexOtpSuccessfullyVerifiedViewModel>()
