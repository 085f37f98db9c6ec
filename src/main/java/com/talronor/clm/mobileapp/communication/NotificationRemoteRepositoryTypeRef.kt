/*
 * A Kodein type token naming NotificationRemoteRepository, reused by lookups in place of an
 * anonymous TypeReference subclass.
 */
package com.talronor.clm.mobileapp.communication

import com.talronor.clm.mobileapp.communication.data.repositories.NotificationRemoteRepository
import com.github.salomonbrys.kodein.TypeReference

internal class NotificationRemoteRepositoryTypeRef : TypeReference<NotificationRemoteRepository>()
