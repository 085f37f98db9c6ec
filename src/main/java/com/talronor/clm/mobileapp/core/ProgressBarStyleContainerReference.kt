/*
 * Kodein TypeReference that keeps the CLMProgressBar.Style argument of CLMStyleContainer despite
 * erasure, separating it from other style containers.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.components.CLMProgressBar
import com.talronor.clm.mobileapp.core.util.components.styles.CLMStyleContainer
import com.github.salomonbrys.kodein.TypeReference

class ProgressBarStyleContainerReference : TypeReference<CLMStyleContainer<CLMProgressBar.Style>>()
