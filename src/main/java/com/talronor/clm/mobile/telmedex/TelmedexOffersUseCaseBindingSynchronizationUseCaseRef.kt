/*
 * Offers use case Kodein type key that captures SynchronizationContract.SynchronizationUseCase as
 * a runtime type for lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOffersUseCaseBindingSynchronizationUseCaseRef : TypeReference<SynchronizationContract.SynchronizationUseCase>()
