package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Captures Architecture.LocalRepository as a runtime type token for Kodein lookups.
 */
class LocalRepositoryTypeReference : TypeReference<Architecture.LocalRepository>()
