/*
 * Kodein TypeReference that keeps the CLMSpinner.Style argument of CLMStyleContainer despite
 * erasure, separating it from other style containers.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.components.CLMSpinner
import com.talronor.clm.mobileapp.core.util.components.styles.CLMStyleContainer
import com.github.salomonbrys.kodein.TypeReference

class SpinnerStyleContainerReference : TypeReference<CLMStyleContainer<CLMSpinner.Style>>()
