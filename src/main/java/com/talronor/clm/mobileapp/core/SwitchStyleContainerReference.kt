/*
 * Kodein TypeReference that keeps the CLMSwitch.Style argument of CLMStyleContainer despite
 * erasure, separating it from other style containers.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.components.CLMSwitch
import com.talronor.clm.mobileapp.core.util.components.styles.CLMStyleContainer
import com.github.salomonbrys.kodein.TypeReference

class SwitchStyleContainerReference : TypeReference<CLMStyleContainer<CLMSwitch.Style>>()
