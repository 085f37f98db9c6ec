/*
 * Type token for android Application, used as a Kodein binding key.
 */
package com.talronor.clm.mobileapp.core

import android.app.Application
import com.github.salomonbrys.kodein.TypeReference

class ApplicationTypeReference : TypeReference<Application>()
