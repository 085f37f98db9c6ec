package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Represents the type 'Architecture.LocalRepository'.
 */
internal class AuctionLocalRepositoryLocalRepositoryType : TypeReference<Architecture.LocalRepository>()
