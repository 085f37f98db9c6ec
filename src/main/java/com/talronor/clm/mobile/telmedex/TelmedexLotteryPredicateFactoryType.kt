/*
 * Kodein key for the PredicateFactory passed to the lottery use case.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLotteryPredicateFactoryType: TypeReference<PredicateFactory>()
