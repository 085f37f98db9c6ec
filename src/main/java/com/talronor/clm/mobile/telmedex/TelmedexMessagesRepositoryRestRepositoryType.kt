package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.communication.data.TelmedexMessagesRestRepository
import com.github.salomonbrys.kodein.TypeReference

/**
 * Matches only a binding registered for TelmedexMessagesRestRepository itself, not a supertype.
 */
class TelmedexMessagesRepositoryRestRepositoryType: TypeReference<TelmedexMessagesRestRepository>()
