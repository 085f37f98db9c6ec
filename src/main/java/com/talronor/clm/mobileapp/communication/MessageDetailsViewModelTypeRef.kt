/*
 * Captures CommunicationContract.MessageDetailsViewModel, not the presentation.details class held
 * by PresentationMessageDetailsViewModelTypeRef.
 */
package com.talronor.clm.mobileapp.communication

class MessageDetailsViewModelTypeRef : com.github.salomonbrys.kodein.TypeReference<com.talronor.clm.mobileapp.communication.CommunicationContract.MessageDetailsViewModel>()
