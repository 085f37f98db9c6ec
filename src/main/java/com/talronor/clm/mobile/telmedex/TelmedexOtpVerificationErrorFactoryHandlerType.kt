/*
 * Type token for Architecture.UiEventHandler in the verification-error Kodein lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOtpVerificationErrorFactoryHandlerType : TypeReference<Architecture.UiEventHandler>()
