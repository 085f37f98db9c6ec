package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Lookup key for the conditions view model contract interface.
 */
class TelmedexConditionsApplyViewModelTypeReference :
    TypeReference<TelmedexOffersContract.TelmedexConditionsApplyViewModel>()
