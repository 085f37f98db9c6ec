/*
 * Same RestConfiguration type again, kept distinct only by its class name.
 */
package com.talronor.clm.mobileapp.telmedex

import com.talronor.clm.mobileapp.core.data.model.RestConfiguration
import com.github.salomonbrys.kodein.TypeReference

class RestConfigurationSecondInstanceReference: TypeReference<RestConfiguration>()
