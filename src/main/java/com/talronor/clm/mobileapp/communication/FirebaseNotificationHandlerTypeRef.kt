/*
 * Kodein type token that captures domain.FirebaseNotificationHandler as its generic argument.
 */
package com.talronor.clm.mobileapp.communication

class FirebaseNotificationHandlerTypeRef : com.github.salomonbrys.kodein.TypeReference<com.talronor.clm.mobileapp.communication.domain.FirebaseNotificationHandler>()
