/*
 * Carries the nested TelmedexCallPhoneProvider type from the contact form contract as a Kodein
 * TypeReference for typed lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexContactPresenterCallPhoneProviderRef : TypeReference<TelmedexContactFormContract.TelmedexCallPhoneProvider>()
