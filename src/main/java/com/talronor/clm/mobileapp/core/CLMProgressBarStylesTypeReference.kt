/*
 * Captures CLMProgressBarStyles as a runtime type, so Kodein can bind or look it up.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.components.styles.CLMProgressBarStyles
import com.github.salomonbrys.kodein.TypeReference

class CLMProgressBarStylesTypeReference: TypeReference<CLMProgressBarStyles>()
