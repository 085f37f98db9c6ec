/*
 * Same ProgramConfiguration type as ProgramConfigurationDefaultBindReference, in a separate token
 * class.
 */
package com.talronor.clm.mobileapp.telmedex

import com.talronor.clm.mobileapp.core.data.model.ProgramConfiguration
import com.github.salomonbrys.kodein.TypeReference

class ProgramConfigurationInstanceReference: TypeReference<ProgramConfiguration>()
