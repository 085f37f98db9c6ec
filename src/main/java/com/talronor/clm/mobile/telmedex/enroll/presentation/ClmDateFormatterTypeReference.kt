/*
 * Subclassing Kodein's TypeReference keeps the ClmDateFormatter type argument readable at runtime
 * for lookups.
 */
package com.talronor.clm.mobile.telmedex.enroll.presentation

import com.talronor.clm.mobileapp.core.util.ClmDateFormatter
import com.github.salomonbrys.kodein.TypeReference

class ClmDateFormatterTypeReference : TypeReference<ClmDateFormatter>()
