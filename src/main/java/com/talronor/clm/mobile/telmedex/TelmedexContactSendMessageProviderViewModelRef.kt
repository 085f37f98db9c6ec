/*
 * Carries the TelmedexContactSendMessageViewModel contract type as a Kodein TypeReference, giving
 * the send message provider a typed key.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexContactSendMessageProviderViewModelRef : TypeReference<TelmedexContactFormContract.TelmedexContactSendMessageViewModel>()
