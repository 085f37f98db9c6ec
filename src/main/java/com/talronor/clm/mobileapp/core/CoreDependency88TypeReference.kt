/*
 * Captures CoreDependency88, from this same package, as a runtime type for Kodein.
 */
package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference

class CoreDependency88TypeReference: TypeReference<CoreDependency88>()
