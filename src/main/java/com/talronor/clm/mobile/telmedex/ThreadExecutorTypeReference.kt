/*
 * Concrete TypeReference subclass that names ThreadExecutor as the Kodein lookup type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.TypeReference

class ThreadExecutorTypeReference: TypeReference<ThreadExecutor>()
