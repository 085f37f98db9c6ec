/*
 * Type token for ThreadExecutor, the third dependency passed to TelmedexWebComponentRepository.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.TypeReference

class ThreadExecutorTypeRef : TypeReference<ThreadExecutor>()
