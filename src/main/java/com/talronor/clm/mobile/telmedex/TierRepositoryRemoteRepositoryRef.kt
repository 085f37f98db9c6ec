package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.member.data.TelmedexTierRemoteRepository
import com.github.salomonbrys.kodein.TypeReference

/**
 * Kodein type token for an TelmedexTierRemoteRepository binding, kept distinct by its class.
 */
class TierRepositoryRemoteRepositoryRef : TypeReference<TelmedexTierRemoteRepository>()
