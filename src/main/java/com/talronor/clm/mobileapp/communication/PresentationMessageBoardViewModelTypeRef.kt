/*
 * Captures presentation.MessageBoardViewModel, a different type from the CommunicationContract one
 * in MessageBoardViewModelTypeRef.
 */
package com.talronor.clm.mobileapp.communication

class PresentationMessageBoardViewModelTypeRef : com.github.salomonbrys.kodein.TypeReference<com.talronor.clm.mobileapp.communication.presentation.MessageBoardViewModel>()
