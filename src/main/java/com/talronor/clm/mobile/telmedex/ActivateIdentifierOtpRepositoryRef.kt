/*
 * Kodein type token for the TelmedexOtpLocalRepository binding, resolved when the identifier
 * activation use case is built.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.github.salomonbrys.kodein.TypeReference

class ActivateIdentifierOtpRepositoryRef : TypeReference<TelmedexOneTimePasswordContract.TelmedexOtpLocalRepository>()
