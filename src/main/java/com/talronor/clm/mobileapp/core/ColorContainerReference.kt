package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.components.resources.CLMColorContainer
import com.github.salomonbrys.kodein.TypeReference

/**
 *Useful type references used by Kodein dependency injector
 */

class ColorContainerReference : TypeReference<CLMColorContainer>()
