/*
 * Type token for the RestConfiguration model, used as a Kodein binding key.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.model.RestConfiguration
import com.github.salomonbrys.kodein.TypeReference

class RestConfigurationTypeReference : TypeReference<RestConfiguration>()
