/*
 * Kodein type token capturing the TelmedexOtpLocalRepository contract interface for the
 * change-password use case factory's lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.github.salomonbrys.kodein.TypeReference

class ChangePasswordOtpLocalRepositoryType : TypeReference<TelmedexOneTimePasswordContract.TelmedexOtpLocalRepository>()
