/*
 * Captures the full generic type of the conditions-apply view model as a Kodein type token.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexConditionsApplyViewModelTypeReference: TypeReference<TelmedexOffersContract.TelmedexConditionsApplyViewModel>()
