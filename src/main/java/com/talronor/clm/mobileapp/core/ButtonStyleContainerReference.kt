/*
 * Kodein TypeReference for a CLMStyleContainer of CLMButton.Style; subclassing keeps the generic
 * argument despite type erasure, so button styles get their own binding key.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.styles.CLMStyleContainer
import com.github.salomonbrys.kodein.TypeReference

class ButtonStyleContainerReference : TypeReference<CLMStyleContainer<CLMButton.Style>>()
