/*
 * Kodein type token capturing ApplicationContract.ApplicationState as a generic type for instance
 * lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.github.salomonbrys.kodein.TypeReference

class MemberApplicationStateType : TypeReference<ApplicationContract.ApplicationState>()
