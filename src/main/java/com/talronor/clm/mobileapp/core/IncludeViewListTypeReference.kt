/*
 * Type token for List<IncludeView>; the subclass keeps the element type that erasure would
 * otherwise drop.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.presentation.menu.IncludeView
import com.github.salomonbrys.kodein.TypeReference

class IncludeViewListTypeReference : TypeReference<List<IncludeView>>()
