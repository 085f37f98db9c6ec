/*
 * Kodein TypeReference that keeps the CLMRangeSeekbar.Style argument of CLMStyleContainer, which
 * erasure would otherwise drop, separating it from other style containers.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.components.CLMRangeSeekbar
import com.talronor.clm.mobileapp.core.util.components.styles.CLMStyleContainer
import com.github.salomonbrys.kodein.TypeReference

class RangeSeekbarStyleContainerReference : TypeReference<CLMStyleContainer<CLMRangeSeekbar.Style>>()
