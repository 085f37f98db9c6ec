/*
 * Captures presentation.details.MessageDetailsViewModel, a different type from the
 * CommunicationContract one in MessageDetailsViewModelTypeRef.
 */
package com.talronor.clm.mobileapp.communication

class PresentationMessageDetailsViewModelTypeRef : com.github.salomonbrys.kodein.TypeReference<com.talronor.clm.mobileapp.communication.presentation.details.MessageDetailsViewModel>()
