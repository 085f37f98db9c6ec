package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.presentation.menu.IncludeView
import com.github.salomonbrys.kodein.TypeReference

/**
 * The IncludeView element type of the List survives erasure only because it is captured here.
 */
class IncludeViewListTypeReference: TypeReference<List<IncludeView>>()
