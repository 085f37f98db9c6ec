/*
 * Captures presentation.MessageBoardPresenter, a different type from the CommunicationContract one
 * in MessageBoardPresenterTypeRef.
 */
package com.talronor.clm.mobileapp.communication

class PresentationMessageBoardPresenterTypeRef : com.github.salomonbrys.kodein.TypeReference<com.talronor.clm.mobileapp.communication.presentation.MessageBoardPresenter>()
