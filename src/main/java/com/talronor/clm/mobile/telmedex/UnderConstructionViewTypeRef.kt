/*
 * Declares the view passed as Architecture.CustomView when resolving the under-construction event
 * handler.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class UnderConstructionViewTypeRef : TypeReference<Architecture.CustomView>()
