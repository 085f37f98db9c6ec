/*
 * Kodein type token capturing ApplicationContract.ApplicationState for the change-password use
 * case factory's lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.github.salomonbrys.kodein.TypeReference

class ChangePasswordApplicationStateType : TypeReference<ApplicationContract.ApplicationState>()
