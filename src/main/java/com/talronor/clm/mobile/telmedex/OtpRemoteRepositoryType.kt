/*
 * Kodein type token capturing TelmedexOtpRemoteRepository, which the OTP local repository factory
 * retrieves to build its repository.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.onetimepassword.data.TelmedexOtpRemoteRepository
import com.github.salomonbrys.kodein.TypeReference

class OtpRemoteRepositoryType : TypeReference<TelmedexOtpRemoteRepository>()
