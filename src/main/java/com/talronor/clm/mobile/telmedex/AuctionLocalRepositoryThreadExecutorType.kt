package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.github.salomonbrys.kodein.TypeReference

/**
 * Represents the type 'ThreadExecutor'.
 */
internal class AuctionLocalRepositoryThreadExecutorType : TypeReference<ThreadExecutor>()
