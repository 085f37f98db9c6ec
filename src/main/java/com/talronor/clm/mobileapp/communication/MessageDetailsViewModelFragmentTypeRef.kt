package com.talronor.clm.mobileapp.communication

/**
 * Same Fragment type as MessageBoardViewModelFragmentTypeRef, kept as a separate class.
 */
class MessageDetailsViewModelFragmentTypeRef : com.github.salomonbrys.kodein.TypeReference<androidx.fragment.app.Fragment>()
