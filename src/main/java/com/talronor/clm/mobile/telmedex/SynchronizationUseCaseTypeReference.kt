/*
 * Concrete TypeReference subclass that names SynchronizationContract.SynchronizationUseCase as the
 * Kodein lookup type for injection.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.github.salomonbrys.kodein.TypeReference

class SynchronizationUseCaseTypeReference :
    TypeReference<SynchronizationContract.SynchronizationUseCase>()
