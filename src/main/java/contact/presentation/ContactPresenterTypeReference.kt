/*
 * Kodein type token for resolving the generic ContactPresenter contract binding.
 */
package contact.presentation

import com.github.salomonbrys.kodein.TypeReference

import contact.ContactContract

class ContactPresenterTypeReference : TypeReference<ContactContract.ContactPresenter>()
