/*
 * Kodein type token capturing Architecture.LocalRepository, which the OTP local repository factory
 * retrieves.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class OtpLocalSourceType : TypeReference<Architecture.LocalRepository>()
