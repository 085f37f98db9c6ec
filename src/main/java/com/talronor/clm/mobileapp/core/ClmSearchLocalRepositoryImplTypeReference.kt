/*
 * Captures the concrete ClmSearchLocalRepositoryImpl class as a runtime type, so Kodein can bind
 * or look it up.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.repository.search.ClmSearchLocalRepositoryImpl
import com.github.salomonbrys.kodein.TypeReference

class ClmSearchLocalRepositoryImplTypeReference: TypeReference<ClmSearchLocalRepositoryImpl>()
