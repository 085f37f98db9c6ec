package com.talronor.clm.mobileapp.communication

/**
 * Fragment type token, identical in type to MessageDetailsViewModelFragmentTypeRef.
 */
class MessageBoardViewModelFragmentTypeRef : com.github.salomonbrys.kodein.TypeReference<androidx.fragment.app.Fragment>()
