/*
 * Captures CoreDependency67, from this same package, as a runtime type for Kodein.
 */
package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference

class CoreDependency67TypeReference: TypeReference<CoreDependency67>()
