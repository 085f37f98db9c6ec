/*
 * Kodein type token that keeps the generic type ApplicationContract.ApplicationState at runtime
 * for lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.github.salomonbrys.kodein.TypeReference

class ActivateIdentifierApplicationStateRef : TypeReference<ApplicationContract.ApplicationState>()
