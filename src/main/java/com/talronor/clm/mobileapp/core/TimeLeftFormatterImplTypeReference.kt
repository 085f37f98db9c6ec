/*
 * Captures the concrete TimeLeftFormatterImpl class as a runtime type for Kodein.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.domain.time.TimeLeftFormatterImpl
import com.github.salomonbrys.kodein.TypeReference

class TimeLeftFormatterImplTypeReference: TypeReference<TimeLeftFormatterImpl>()
