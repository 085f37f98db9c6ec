/*
 * Kodein type token for presentation.details.MessageDetailsPresenter, captured as the generic
 * argument of the TypeReference superclass.
 */
package com.talronor.clm.mobileapp.communication

class PresentationMessageDetailsPresenterTypeRef : com.github.salomonbrys.kodein.TypeReference<com.talronor.clm.mobileapp.communication.presentation.details.MessageDetailsPresenter>()
