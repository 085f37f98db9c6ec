package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.social.data.TelmedexSocialRestRepository
import com.github.salomonbrys.kodein.TypeReference

/**
 * Anonymous-style subclass captures TelmedexSocialRestRepository as a runtime type token for
 * Kodein.
 */
class TelmedexSocialRestRepositoryTypeReference : TypeReference<TelmedexSocialRestRepository>()
