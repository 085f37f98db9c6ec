package contact.presentation

import com.github.salomonbrys.kodein.TypeReference

import contact.ContactContract

/**
 * Keeps the generic type at runtime for the Kodein lookup of useCase.
 */
class ContactViewModelSpecialInstanceDefault2 : TypeReference<ContactContract.ContactUseCase>()
