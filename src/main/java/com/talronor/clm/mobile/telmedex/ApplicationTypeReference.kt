/*
 * Concrete TypeReference subclass that names Application as the Kodein lookup type.
 */
package com.talronor.clm.mobile.telmedex

import android.app.Application
import com.github.salomonbrys.kodein.TypeReference

class ApplicationTypeReference: TypeReference<Application>()
