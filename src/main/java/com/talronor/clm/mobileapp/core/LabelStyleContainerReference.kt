/*
 * Kodein TypeReference that keeps the CLMLabel.Style argument of CLMStyleContainer despite
 * erasure, separating it from other style containers.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.styles.CLMStyleContainer
import com.github.salomonbrys.kodein.TypeReference

class LabelStyleContainerReference : TypeReference<CLMStyleContainer<CLMLabel.Style>>()
