/*
 * Carries the contract's TelmedexContactRepository type as a Kodein TypeReference, giving the use
 * case a typed repository key.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexContactUseCaseRepositoryRef : TypeReference<TelmedexContactFormContract.TelmedexContactRepository>()
