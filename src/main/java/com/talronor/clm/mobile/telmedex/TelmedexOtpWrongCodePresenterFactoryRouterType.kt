/*
 * Type token for Architecture.Router, fetched directly by the wrong-code presenter factory.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOtpWrongCodePresenterFactoryRouterType : TypeReference<Architecture.Router>()
