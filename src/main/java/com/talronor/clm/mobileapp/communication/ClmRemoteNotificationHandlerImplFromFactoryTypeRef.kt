/*
 * Kodein type token for ClmRemoteNotificationHandlerImpl, the same type
 * ClmRemoteNotificationHandlerImplFromProviderTypeRef captures.
 */
package com.talronor.clm.mobileapp.communication

class ClmRemoteNotificationHandlerImplFromFactoryTypeRef : com.github.salomonbrys.kodein.TypeReference<com.talronor.clm.mobileapp.communication.fcm.new_.ClmRemoteNotificationHandlerImpl>()
