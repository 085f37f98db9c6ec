/*
 * A Kodein type token naming CommunicationRestRepository, reused by lookups in place of an
 * anonymous TypeReference subclass.
 */
package com.talronor.clm.mobileapp.communication

import com.talronor.clm.mobileapp.communication.data.CommunicationRestRepository
import com.github.salomonbrys.kodein.TypeReference

internal class CommunicationRestRepositoryTypeRef : TypeReference<CommunicationRestRepository>()
