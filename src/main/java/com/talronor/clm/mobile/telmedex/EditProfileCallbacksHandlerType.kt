/*
 * Captures Architecture.CLMCallbacksHandler and keys the lookup for the edit-profile presenter's
 * last constructor argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class EditProfileCallbacksHandlerType : TypeReference<Architecture.CLMCallbacksHandler>()
