/*
 * Gives Kodein a runtime type token for ProgramConfiguration, keeping its generic type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.data.model.ProgramConfiguration
import com.github.salomonbrys.kodein.TypeReference

class ProgramConfigurationTypeReference : TypeReference<ProgramConfiguration>()
