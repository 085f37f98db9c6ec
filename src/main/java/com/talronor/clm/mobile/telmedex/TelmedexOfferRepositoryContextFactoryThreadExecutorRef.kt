/*
 * Kodein type key for the ThreadExecutor, which the context factory resolves without using the
 * context.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOfferRepositoryContextFactoryThreadExecutorRef : TypeReference<ThreadExecutor>()
