/*
 * Wraps TelmedexContactViewModel in a Kodein TypeReference, which keeps the contract's nested
 * generic type at runtime.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract
import com.github.salomonbrys.kodein.TypeReference

private class TelmedexContactViewModelReference :
    TypeReference<TelmedexContactFormContract.TelmedexContactViewModel>()
