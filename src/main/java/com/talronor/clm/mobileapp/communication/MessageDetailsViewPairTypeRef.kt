/*
 * Keeps the full Pair of MessageDetailsView and Fragment as the captured type, even though
 * generics are erased at runtime.
 */
package com.talronor.clm.mobileapp.communication

class MessageDetailsViewPairTypeRef : com.github.salomonbrys.kodein.TypeReference<kotlin.Pair<com.talronor.clm.mobileapp.communication.CommunicationContract.MessageDetailsView, androidx.fragment.app.Fragment>>()
