/*
 * Kodein type token for resolving the TelmedexOfferDetailsViewModel declared in
 * TelmedexOffersContract.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.github.salomonbrys.kodein.TypeReference

 class TelmedexOfferDetailsViewModelType : TypeReference<TelmedexOffersContract.TelmedexOfferDetailsViewModel>()
