/*
 * Type token for the RealmRepository class, used as a Kodein binding key.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.repository.local.RealmRepository
import com.github.salomonbrys.kodein.TypeReference

class RealmRepositoryTypeReference : TypeReference<RealmRepository>()
