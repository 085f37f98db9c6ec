/*
 * Captures CLMDatePickerDialogStyle as a runtime type, so Kodein can bind or look it up.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.components.styles.CLMDatePickerDialogStyle
import com.github.salomonbrys.kodein.TypeReference

class CLMDatePickerDialogStyleTypeReference: TypeReference<CLMDatePickerDialogStyle>()
