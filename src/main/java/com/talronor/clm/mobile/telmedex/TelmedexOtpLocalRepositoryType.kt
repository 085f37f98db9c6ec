/*
 * Kodein type token for the one-time-password contract's TelmedexOtpLocalRepository, the first
 * argument the enroll quick use case resolves.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOtpLocalRepositoryType :
    TypeReference<TelmedexOneTimePasswordContract.TelmedexOtpLocalRepository>()
