/*
 * Kodein type token naming the Architecture.SchedulerApplier binding that the identifier
 * activation use case receives.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class ActivateIdentifierSchedulerApplierRef : TypeReference<Architecture.SchedulerApplier>()
