/*
 * Type token that lets Kodein resolve the Android Application binding.
 */
package com.talronor.clm.mobile.telmedex

import android.app.Application
import com.github.salomonbrys.kodein.TypeReference

class ApplicationRef : TypeReference<Application>() {}
