package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Represents the type 'Architecture.SchedulerApplier'.
 */
internal class AuctionUseCaseSchedulerApplierType : TypeReference<Architecture.SchedulerApplier>()
