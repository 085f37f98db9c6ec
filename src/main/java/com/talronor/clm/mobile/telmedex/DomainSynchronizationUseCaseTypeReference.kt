/*
 * Type key for the domain-package SynchronizationUseCase, passed last into TelmedexMemberUseCase
 * by its provider.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.github.salomonbrys.kodein.TypeReference

internal class DomainSynchronizationUseCaseTypeReference: TypeReference<SynchronizationContract.SynchronizationUseCase>()
