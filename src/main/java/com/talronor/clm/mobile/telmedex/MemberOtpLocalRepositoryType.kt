/*
 * Kodein type token capturing the TelmedexOtpLocalRepository contract interface as a generic type
 * for lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.github.salomonbrys.kodein.TypeReference

class MemberOtpLocalRepositoryType : TypeReference<TelmedexOneTimePasswordContract.TelmedexOtpLocalRepository>()
