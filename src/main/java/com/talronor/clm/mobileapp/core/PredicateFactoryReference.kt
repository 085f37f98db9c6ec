/*
 * Kodein TypeReference that keeps the PredicateFactory type readable at runtime for lookups.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.github.salomonbrys.kodein.TypeReference

class PredicateFactoryReference : TypeReference<PredicateFactory>()
