package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.github.salomonbrys.kodein.TypeReference

/**
 * Represents the type 'PredicateFactory'.
 */
internal class AuctionUseCasePredicateFactoryType : TypeReference<PredicateFactory>()
