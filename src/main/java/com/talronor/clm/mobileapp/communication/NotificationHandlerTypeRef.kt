/*
 * A Kodein type token naming the CommunicationContract.NotificationHandler binding, reused in
 * lookups.
 */
package com.talronor.clm.mobileapp.communication

import com.github.salomonbrys.kodein.TypeReference

internal class NotificationHandlerTypeRef : TypeReference<CommunicationContract.NotificationHandler>()
