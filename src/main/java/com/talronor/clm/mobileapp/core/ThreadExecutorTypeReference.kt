/*
 * Subclassing TypeReference captures ThreadExecutor as a runtime type token for Kodein.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.TypeReference

class ThreadExecutorTypeReference : TypeReference<ThreadExecutor>()
