/*
 * Subclassing Kodein's TypeReference records CLMButtonStyles as a generic type argument at
 * runtime.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.components.styles.CLMButtonStyles
import com.github.salomonbrys.kodein.TypeReference

class CLMButtonStylesTypeReference: TypeReference<CLMButtonStyles>()
