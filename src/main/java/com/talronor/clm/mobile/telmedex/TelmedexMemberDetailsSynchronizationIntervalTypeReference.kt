/*
 * Type key for the member-details synchronization interval, resolved untagged as
 * TelmedexMemberUseCase's sixth constructor argument in its provider.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexMemberDetailsSynchronizationIntervalTypeReference: TypeReference<TelmedexSynchronizationInterval.TelmedexMemberDetailsSynchronizationInterval>()
