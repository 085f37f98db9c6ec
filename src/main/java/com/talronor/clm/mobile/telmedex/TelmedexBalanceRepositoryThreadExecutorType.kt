package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.TypeReference

/**
 * Same key as TelmedexMessagesRepositoryThreadExecutorType; both resolve the same binding.
 */
class TelmedexBalanceRepositoryThreadExecutorType: TypeReference<ThreadExecutor>()
