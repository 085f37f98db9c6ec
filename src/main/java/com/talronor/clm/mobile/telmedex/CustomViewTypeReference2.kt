/*
 * Kodein type token for Architecture.CustomView, captured by subclassing TypeReference.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class CustomViewTypeReference2 : TypeReference<Architecture.CustomView>()
