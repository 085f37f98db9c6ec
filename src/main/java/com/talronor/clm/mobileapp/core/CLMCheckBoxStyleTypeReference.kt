/*
 * Captures CLMCheckBoxStyle as a runtime type through Kodein's TypeReference superclass generic
 * argument.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.components.styles.CLMCheckBoxStyle
import com.github.salomonbrys.kodein.TypeReference

class CLMCheckBoxStyleTypeReference: TypeReference<CLMCheckBoxStyle>()
