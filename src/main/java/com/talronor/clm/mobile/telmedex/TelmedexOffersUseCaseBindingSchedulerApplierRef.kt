/*
 * Offers use case Kodein type key that captures the Architecture.SchedulerApplier type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOffersUseCaseBindingSchedulerApplierRef : TypeReference<Architecture.SchedulerApplier>()
