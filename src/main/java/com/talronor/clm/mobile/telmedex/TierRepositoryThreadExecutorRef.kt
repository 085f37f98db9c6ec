/*
 * Kodein type token for looking up the ThreadExecutor binding by its type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.TypeReference

class TierRepositoryThreadExecutorRef : TypeReference<ThreadExecutor>()
