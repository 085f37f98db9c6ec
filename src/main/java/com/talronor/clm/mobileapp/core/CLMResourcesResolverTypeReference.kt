/*
 * Captures CLMResourcesResolver as a runtime type, so Kodein can bind or look it up.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.components.resources.CLMResourcesResolver
import com.github.salomonbrys.kodein.TypeReference

class CLMResourcesResolverTypeReference: TypeReference<CLMResourcesResolver>()
