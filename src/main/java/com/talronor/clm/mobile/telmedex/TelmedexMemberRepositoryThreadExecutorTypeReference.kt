/*
 * ThreadExecutor key, the fourth argument of the no-context repository provider.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexMemberRepositoryThreadExecutorTypeReference: TypeReference<ThreadExecutor>()
