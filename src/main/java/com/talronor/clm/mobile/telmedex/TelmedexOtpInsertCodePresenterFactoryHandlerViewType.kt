/*
 * Type token for Architecture.CustomView, the argument type of the event handler lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOtpInsertCodePresenterFactoryHandlerViewType : TypeReference<Architecture.CustomView>()
