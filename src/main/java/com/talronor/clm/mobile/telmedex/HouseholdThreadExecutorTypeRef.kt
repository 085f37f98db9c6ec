/*
 * Captures ThreadExecutor as a type token, through which HouseholdRepositoryProvider resolves its
 * executor.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.TypeReference

internal class HouseholdThreadExecutorTypeRef : TypeReference<ThreadExecutor>()
