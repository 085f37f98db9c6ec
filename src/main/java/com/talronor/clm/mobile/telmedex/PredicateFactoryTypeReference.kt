/*
 * Concrete TypeReference subclass that names PredicateFactory as the Kodein lookup type for
 * injection.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.github.salomonbrys.kodein.TypeReference

class PredicateFactoryTypeReference: TypeReference<PredicateFactory>()
