/*
 * Kodein TypeReference that keeps the CLMToolbar.Style argument of CLMStyleContainer despite
 * erasure, separating it from other style containers.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.util.components.styles.CLMStyleContainer
import com.github.salomonbrys.kodein.TypeReference

class ToolbarStyleContainerReference : TypeReference<CLMStyleContainer<CLMToolbar.Style>>()
