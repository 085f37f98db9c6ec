/*
 * Kodein type token naming ThreadExecutor; it resolves the same untagged binding as
 * ThreadExecutorTypeRef because both capture that type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.TypeReference

class AlternateThreadExecutorTypeRef : TypeReference<ThreadExecutor>()
