/*
 * Same RestConfiguration type as RestConfigurationBindReference, in its own token class.
 */
package com.talronor.clm.mobileapp.telmedex

import com.talronor.clm.mobileapp.core.data.model.RestConfiguration
import com.github.salomonbrys.kodein.TypeReference

class RestConfigurationDefaultBindReference: TypeReference<RestConfiguration>()
