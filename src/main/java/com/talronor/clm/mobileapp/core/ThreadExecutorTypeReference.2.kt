package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.TypeReference

/**
 * Keeps ThreadExecutor as the runtime type argument for container lookups.
 */
class ThreadExecutorTypeReference : TypeReference<ThreadExecutor>()
