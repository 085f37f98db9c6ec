/*
 * Type token for Architecture.SynchronizationRepository, used as a Kodein binding key.
 */
package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference

class SynchronizationRepositoryTypeReference : TypeReference<Architecture.SynchronizationRepository>()
