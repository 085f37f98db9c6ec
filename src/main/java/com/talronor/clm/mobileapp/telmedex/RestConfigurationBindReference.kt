/*
 * Runtime type token for RestConfiguration, captured as TypeReference's type argument.
 */
package com.talronor.clm.mobileapp.telmedex

import com.talronor.clm.mobileapp.core.data.model.RestConfiguration
import com.github.salomonbrys.kodein.TypeReference

class RestConfigurationBindReference: TypeReference<RestConfiguration>()
