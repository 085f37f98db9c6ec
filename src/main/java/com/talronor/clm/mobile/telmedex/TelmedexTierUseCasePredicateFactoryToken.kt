/*
 * Kodein type key for PredicateFactory, passed last to TelmedexTierUseCase by its provider.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexTierUseCasePredicateFactoryToken: TypeReference<PredicateFactory>()
