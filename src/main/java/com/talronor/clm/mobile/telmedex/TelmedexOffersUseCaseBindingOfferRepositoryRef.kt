/*
 * Offers use case Kodein type key for the TelmedexOffersContract repository interface, not the
 * data-layer class.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOffersUseCaseBindingOfferRepositoryRef : TypeReference<TelmedexOffersContract.TelmedexOfferRepository>()
