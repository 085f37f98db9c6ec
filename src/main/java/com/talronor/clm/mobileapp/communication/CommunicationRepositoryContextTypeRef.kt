/*
 * Captures android.content.Context, the same type that the use-case, notification-repository and
 * remote-handler Context tokens hold.
 */
package com.talronor.clm.mobileapp.communication

class CommunicationRepositoryContextTypeRef : com.github.salomonbrys.kodein.TypeReference<android.content.Context>()
