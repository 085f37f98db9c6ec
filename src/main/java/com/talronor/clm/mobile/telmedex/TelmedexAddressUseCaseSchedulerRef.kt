/*
 * Type token for resolving the Architecture.SchedulerApplier binding through Kodein by its full
 * type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexAddressUseCaseSchedulerRef : TypeReference<Architecture.SchedulerApplier>()
