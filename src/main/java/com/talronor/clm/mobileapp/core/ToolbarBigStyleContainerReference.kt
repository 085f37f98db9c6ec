/*
 * Kodein TypeReference that keeps the CLMToolbarBig.Style argument of CLMStyleContainer, which
 * erasure would otherwise drop, separating it from other style containers.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbarBig
import com.talronor.clm.mobileapp.core.util.components.styles.CLMStyleContainer
import com.github.salomonbrys.kodein.TypeReference

class ToolbarBigStyleContainerReference : TypeReference<CLMStyleContainer<CLMToolbarBig.Style>>()
