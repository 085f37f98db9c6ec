/*
 * Kodein TypeReference that keeps the TimeLeftFormatter type readable at runtime.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.domain.time.TimeLeftFormatter
import com.github.salomonbrys.kodein.TypeReference

class TimeLeftFormatterReference : TypeReference<TimeLeftFormatter>()
