package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * The subclass keeps TelmedexOffersSearchViewModel readable at runtime despite generic erasure.
 */
class TelmedexOffersSearchViewModelTypeReference : TypeReference<TelmedexOffersContract.TelmedexOffersSearchViewModel>()
