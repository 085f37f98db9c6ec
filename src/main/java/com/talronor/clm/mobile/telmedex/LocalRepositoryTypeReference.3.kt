package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Lookup key for the shared Architecture.LocalRepository the GDPR local repository uses.
 */
class LocalRepositoryTypeReference: TypeReference<Architecture.LocalRepository>()
