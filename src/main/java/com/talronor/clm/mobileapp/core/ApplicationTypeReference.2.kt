package com.talronor.clm.mobileapp.core

import android.app.Application
import com.github.salomonbrys.kodein.TypeReference

/**
 * Type token for android.app.Application, so it can serve as a Kodein binding key.
 */
class ApplicationTypeReference: TypeReference<Application>()
