/*
 * ThreadExecutor key, the last argument of the context-taking repository provider.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexMemberRepositoryWithContextThreadExecutorTypeReference: TypeReference<ThreadExecutor>()
