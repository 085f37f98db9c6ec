/*
 * Captures CommunicationContract.MessageBoardPresenter, not the presentation.MessageBoardPresenter
 * held by PresentationMessageBoardPresenterTypeRef.
 */
package com.talronor.clm.mobileapp.communication

class MessageBoardPresenterTypeRef : com.github.salomonbrys.kodein.TypeReference<com.talronor.clm.mobileapp.communication.CommunicationContract.MessageBoardPresenter>()
