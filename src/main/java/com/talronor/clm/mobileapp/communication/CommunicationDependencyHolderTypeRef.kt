/*
 * Kodein type token whose captured generic argument is CommunicationDependencyHolder.
 */
package com.talronor.clm.mobileapp.communication

class CommunicationDependencyHolderTypeRef : com.github.salomonbrys.kodein.TypeReference<com.talronor.clm.mobileapp.communication.CommunicationDependencyHolder>()
