/*
 * Subclassing keeps both Pair arguments, MessageBoardView and Fragment, which erasure would
 * otherwise drop.
 */
package com.talronor.clm.mobileapp.communication

class MessageBoardViewPairTypeRef : com.github.salomonbrys.kodein.TypeReference<kotlin.Pair<com.talronor.clm.mobileapp.communication.CommunicationContract.MessageBoardView, androidx.fragment.app.Fragment>>()
