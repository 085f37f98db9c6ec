/*
 * Type token for Architecture.CustomView, the argument of the wrong-code handler lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOtpWrongCodePresenterFactoryHandlerViewType : TypeReference<Architecture.CustomView>()
