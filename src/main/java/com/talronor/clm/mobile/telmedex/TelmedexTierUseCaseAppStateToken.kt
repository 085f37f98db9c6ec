/*
 * Kodein type key for ApplicationState, resolved untagged when TelmedexTierUseCaseProvider builds
 * the use case.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexTierUseCaseAppStateToken: TypeReference<ApplicationContract.ApplicationState>()
