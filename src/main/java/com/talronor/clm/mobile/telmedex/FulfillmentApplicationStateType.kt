/*
 * Kodein type token for looking up the shared ApplicationContract.ApplicationState binding by
 * type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.github.salomonbrys.kodein.TypeReference

internal class FulfillmentApplicationStateType :
    TypeReference<ApplicationContract.ApplicationState>()
