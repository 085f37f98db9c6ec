/*
 * Type key for the data-package SynchronizationUseCase, TelmedexMemberUseCase's fifth argument,
 * distinct from the domain-package key.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexMemberUseCaseSynchronizationUseCaseTypeReference: TypeReference<SynchronizationContract.SynchronizationUseCase>()
