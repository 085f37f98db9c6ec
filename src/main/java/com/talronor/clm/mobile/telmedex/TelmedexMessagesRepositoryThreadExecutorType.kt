package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.TypeReference

/**
 * Same key as TelmedexBalanceRepositoryThreadExecutorType; both resolve the same binding.
 */
class TelmedexMessagesRepositoryThreadExecutorType: TypeReference<ThreadExecutor>()
