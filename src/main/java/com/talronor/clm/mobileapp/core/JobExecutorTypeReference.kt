/*
 * Captures JobExecutor as a runtime type for Kodein binding and lookup.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.JobExecutor
import com.github.salomonbrys.kodein.TypeReference

class JobExecutorTypeReference: TypeReference<JobExecutor>()
