/*
 * Carries the ApplicationContract.ApplicationState type as a Kodein TypeReference for the contact
 * use case's lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexContactUseCaseApplicationStateRef : TypeReference<ApplicationContract.ApplicationState>()
