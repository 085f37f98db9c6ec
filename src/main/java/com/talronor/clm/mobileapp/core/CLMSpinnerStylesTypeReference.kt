/*
 * Captures CLMSpinnerStyles as a runtime type through Kodein's TypeReference superclass generic
 * argument.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.components.styles.CLMSpinnerStyles
import com.github.salomonbrys.kodein.TypeReference

class CLMSpinnerStylesTypeReference: TypeReference<CLMSpinnerStyles>()
