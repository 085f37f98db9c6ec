/*
 * Captures CommunicationContract.MessageBoardViewModel, while
 * PresentationMessageBoardViewModelTypeRef holds the presentation-layer class.
 */
package com.talronor.clm.mobileapp.communication

class MessageBoardViewModelTypeRef : com.github.salomonbrys.kodein.TypeReference<com.talronor.clm.mobileapp.communication.CommunicationContract.MessageBoardViewModel>()
