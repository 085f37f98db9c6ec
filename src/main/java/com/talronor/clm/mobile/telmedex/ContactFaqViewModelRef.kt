package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Kodein type token resolving the FAQ presenter's TelmedexContactViewModel binding.
 */
class ContactFaqViewModelRef : TypeReference<TelmedexContactFormContract.TelmedexContactViewModel>()
