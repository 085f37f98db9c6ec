/*
 * Kodein type key for the ThreadExecutor that the offer repository binding resolves.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOfferRepositoryBindingThreadExecutorRef : TypeReference<ThreadExecutor>()
