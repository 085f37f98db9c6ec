/*
 * Captures CoreDependency81, from this same package, as a runtime type for Kodein.
 */
package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference

class CoreDependency81TypeReference: TypeReference<CoreDependency81>()
