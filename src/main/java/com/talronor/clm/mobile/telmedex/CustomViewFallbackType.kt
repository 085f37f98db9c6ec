/*
 * Kodein type token naming Architecture.CustomView, keeping its type available for container
 * lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class CustomViewFallbackType : TypeReference<Architecture.CustomView>()
