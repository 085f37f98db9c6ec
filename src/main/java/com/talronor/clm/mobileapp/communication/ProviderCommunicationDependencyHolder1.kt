package com.talronor.clm.mobileapp.communication

/**
 * Captures CommunicationDependencyHolder as a runtime-readable superclass type argument.
 */
class ProviderCommunicationDependencyHolder1 : com.github.salomonbrys.kodein.TypeReference<com.talronor.clm.mobileapp.communication.CommunicationDependencyHolder>()
