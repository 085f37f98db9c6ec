/*
 * Another RestConfiguration token; its captured type matches the other RestConfiguration
 * references.
 */
package com.talronor.clm.mobileapp.telmedex

import com.talronor.clm.mobileapp.core.data.model.RestConfiguration
import com.github.salomonbrys.kodein.TypeReference

class RestConfigurationInstanceReference: TypeReference<RestConfiguration>()
