/*
 * Kodein TypeReference that keeps the CLMResourcesResolver type readable at runtime for lookups.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.github.salomonbrys.kodein.TypeReference

class ResourcesResolverReference : TypeReference<CLMResourcesResolver>()
