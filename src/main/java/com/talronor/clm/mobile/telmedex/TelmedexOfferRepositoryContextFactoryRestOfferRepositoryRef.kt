/*
 * Kodein type key for the REST offer repository, which the context factory resolves without using
 * the context.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.offer.data.TelmedexRestOfferRepository
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOfferRepositoryContextFactoryRestOfferRepositoryRef : TypeReference<TelmedexRestOfferRepository>()
