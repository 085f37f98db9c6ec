/*
 * Kodein type key for ThreadExecutor; with the same type and null tag as
 * PaymentIdentifierRepositoryExecutorType, both lookups reach one binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.TypeReference

internal class PaymentLocalRepositoryExecutorType : TypeReference<ThreadExecutor>()
