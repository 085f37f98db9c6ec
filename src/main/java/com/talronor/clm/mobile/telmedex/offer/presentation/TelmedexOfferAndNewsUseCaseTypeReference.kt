package com.talronor.clm.mobile.telmedex.offer.presentation

import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Kodein type token for TelmedexOfferAndNewsUseCase, used to look up that binding.
 */
class TelmedexOfferAndNewsUseCaseTypeReference : TypeReference<TelmedexOffersContract.TelmedexOfferAndNewsUseCase>()
