/*
 * Kodein type token for resolving the generic ContactUseCase contract binding.
 */
package contact.presentation

import com.github.salomonbrys.kodein.TypeReference

import contact.ContactContract

class ContactUseCaseTypeReference : TypeReference<ContactContract.ContactUseCase>()
