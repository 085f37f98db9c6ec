package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.termsandconditions.TelmedexTermsAndConditionsContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Kodein type token for the terms view model contract type, looked up with the presenter's
 * fragment as its argument.
 */
internal class TermsPresenterViewModelType : TypeReference<TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsViewModel>()
