/*
 * A second Application type token, with the same type argument as ApplicationTypeReference.
 */
package com.talronor.clm.mobileapp.core

import android.app.Application
import com.github.salomonbrys.kodein.TypeReference

class ApplicationTypeReferenceAlt : TypeReference<Application>()
