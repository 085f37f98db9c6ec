/*
 * Kodein TypeReference that keeps the ProgramConfiguration type readable at runtime for lookups.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.data.model.ProgramConfiguration
import com.github.salomonbrys.kodein.TypeReference

class ProgramConfigurationReference : TypeReference<ProgramConfiguration>()
