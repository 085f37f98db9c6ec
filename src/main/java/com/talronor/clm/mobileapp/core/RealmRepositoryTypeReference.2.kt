package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.repository.local.RealmRepository
import com.github.salomonbrys.kodein.TypeReference

/**
 * Subclassing TypeReference keeps the RealmRepository type argument readable at runtime for
 * Kodein.
 */
class RealmRepositoryTypeReference : TypeReference<RealmRepository>()
