/*
 * Type token that lets Kodein find the ThreadExecutor binding by type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.TypeReference

class TelmedexAddressRepositoryExecutorRef : TypeReference<ThreadExecutor>()
