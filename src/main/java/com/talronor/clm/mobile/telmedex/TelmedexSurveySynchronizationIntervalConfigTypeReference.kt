/*
 * Subclassing Kodein's TypeReference keeps TelmedexSurveySynchronizationIntervalConfig available
 * at runtime, so Kodein can use it as a binding key.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.survey.domain.synchronize.TelmedexSurveySynchronizationIntervalConfig
import com.github.salomonbrys.kodein.TypeReference

class TelmedexSurveySynchronizationIntervalConfigTypeReference : TypeReference<TelmedexSurveySynchronizationIntervalConfig>()
