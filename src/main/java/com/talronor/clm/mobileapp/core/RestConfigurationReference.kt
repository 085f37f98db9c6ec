/*
 * Kodein TypeReference that keeps the RestConfiguration type readable at runtime.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.model.RestConfiguration
import com.github.salomonbrys.kodein.TypeReference

class RestConfigurationReference : TypeReference<RestConfiguration>()
