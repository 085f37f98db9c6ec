/*
 * Runtime type token for ProgramConfiguration via TypeReference's generic type argument.
 */
package com.talronor.clm.mobileapp.telmedex

import com.talronor.clm.mobileapp.core.data.model.ProgramConfiguration
import com.github.salomonbrys.kodein.TypeReference

class ProgramConfigurationDefaultBindReference: TypeReference<ProgramConfiguration>()
