/*
 * Captures ClmDateFormatter as a runtime type for Kodein binding and lookup.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.github.salomonbrys.kodein.TypeReference

class ClmDateFormatterTypeReference: TypeReference<ClmDateFormatter>()
