/*
 * Kodein TypeReference that keeps the CLMFontCache type readable at runtime.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.components.resources.CLMFontCache
import com.github.salomonbrys.kodein.TypeReference

class FontCacheReference : TypeReference<CLMFontCache>()
