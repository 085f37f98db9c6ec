package com.talronor.clm.mobileapp.communication

/**
 * Context token again, the same type as the other Context type refs.
 */
class RemoteNotificationHandlerContextTypeRef : com.github.salomonbrys.kodein.TypeReference<android.content.Context>()
