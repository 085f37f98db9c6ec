/*
 * Kodein TypeReference that keeps the ClmDateFormatter type readable at runtime.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.github.salomonbrys.kodein.TypeReference

class ClmDateFormatterReference : TypeReference<ClmDateFormatter>()
