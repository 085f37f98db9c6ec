/*
 * Kodein type token that resolves the ApplicationContract.ApplicationState binding, used by the
 * details use case provider.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.github.salomonbrys.kodein.TypeReference

class DetailsApplicationStateRef : TypeReference<ApplicationContract.ApplicationState>()
