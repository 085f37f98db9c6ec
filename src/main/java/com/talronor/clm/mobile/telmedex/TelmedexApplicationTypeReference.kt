package com.talronor.clm.mobile.telmedex

import android.app.Application
import com.github.salomonbrys.kodein.TypeReference

// Type token for Kodein lookups of the Application instance
class TelmedexApplicationTypeReference : TypeReference<Application>()
