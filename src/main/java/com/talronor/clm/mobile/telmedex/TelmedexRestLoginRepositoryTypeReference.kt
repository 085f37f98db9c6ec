/*
 * Type token for the concrete TelmedexRestLoginRepository class, as opposed to a contract
 * interface, for Kodein lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.login.data.TelmedexRestLoginRepository
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRestLoginRepositoryTypeReference : TypeReference<TelmedexRestLoginRepository>()
