package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Same key as TelmedexBalanceRepositoryLocalRepositoryType; both resolve the same binding.
 */
class TelmedexMessagesRepositoryLocalRepositoryType: TypeReference<Architecture.LocalRepository>()
