/*
 * Captures CLMColorContainer as a runtime type through Kodein's TypeReference superclass generic
 * argument.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.components.resources.CLMColorContainer
import com.github.salomonbrys.kodein.TypeReference

class CLMColorContainerTypeReference: TypeReference<CLMColorContainer>()
