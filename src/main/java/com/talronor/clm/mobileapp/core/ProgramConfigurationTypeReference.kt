/*
 * Type token for the ProgramConfiguration model, used as a Kodein binding key.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.model.ProgramConfiguration
import com.github.salomonbrys.kodein.TypeReference

class ProgramConfigurationTypeReference : TypeReference<ProgramConfiguration>()
