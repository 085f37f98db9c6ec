package com.talronor.clm.mobileapp.core.util.components.styles

import com.talronor.clm.mobileapp.core.util.components.CLMSpinner

/**
 * Apps register their spinner styles here.
 */
open class CLMSpinnerStyles : CLMStyleContainer<CLMSpinner.Style>()
