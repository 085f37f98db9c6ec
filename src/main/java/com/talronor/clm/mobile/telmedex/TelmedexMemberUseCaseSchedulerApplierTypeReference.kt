/*
 * SchedulerApplier key, resolved untagged as TelmedexMemberUseCase's third constructor argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexMemberUseCaseSchedulerApplierTypeReference: TypeReference<Architecture.SchedulerApplier>()
