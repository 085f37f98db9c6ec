/*
 * Kodein TypeReference that keeps the CLMFontContainer type readable at runtime for lookups.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.components.resources.CLMFontContainer
import com.github.salomonbrys.kodein.TypeReference

class FontContainerReference : TypeReference<CLMFontContainer>()
