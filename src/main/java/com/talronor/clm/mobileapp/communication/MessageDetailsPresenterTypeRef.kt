/*
 * A Kodein type token naming the CommunicationContract.MessageDetailsPresenter binding, reused in
 * lookups.
 */
package com.talronor.clm.mobileapp.communication

import com.github.salomonbrys.kodein.TypeReference

internal class MessageDetailsPresenterTypeRef : TypeReference<CommunicationContract.MessageDetailsPresenter>()
