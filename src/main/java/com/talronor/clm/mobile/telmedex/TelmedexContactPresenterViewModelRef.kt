/*
 * Carries the TelmedexContactViewModel contract type as a Kodein TypeReference, so the presenter's
 * view model lookup has a typed key.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexContactPresenterViewModelRef : TypeReference<TelmedexContactFormContract.TelmedexContactViewModel>()
