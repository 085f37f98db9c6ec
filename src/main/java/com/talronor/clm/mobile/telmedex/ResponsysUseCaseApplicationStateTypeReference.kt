/*
 * Captures ApplicationContract.ApplicationState by subclassing TypeReference with that type
 * argument fixed.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.github.salomonbrys.kodein.TypeReference

class ResponsysUseCaseApplicationStateTypeReference : TypeReference<ApplicationContract.ApplicationState>()
