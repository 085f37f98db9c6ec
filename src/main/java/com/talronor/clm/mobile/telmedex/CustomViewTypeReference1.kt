/*
 * Kodein type token that keeps the full Architecture.CustomView type at runtime.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class CustomViewTypeReference1 : TypeReference<Architecture.CustomView>()
