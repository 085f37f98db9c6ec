/*
 * Type token for Architecture.CustomView, used when resolving the UI event resolver.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOtpInsertCodePresenterFactoryResolverViewType : TypeReference<Architecture.CustomView>()
