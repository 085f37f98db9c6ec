/*
 * ThreadExecutor key, resolved untagged as TelmedexMemberUseCase's seventh argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexMemberUseCaseThreadExecutorTypeReference: TypeReference<ThreadExecutor>()
