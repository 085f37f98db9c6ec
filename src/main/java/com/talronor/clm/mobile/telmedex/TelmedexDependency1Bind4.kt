package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.presentation.SocialResultContract
import com.github.salomonbrys.kodein.TypeReference

import io.reactivex.Maybe

/**
 * Captures the same Maybe<SocialEnrollResult> type as MaybeSocialEnrollResultTypeReference does.
 */
class TelmedexDependency1Bind4 : TypeReference<Maybe<SocialResultContract.SocialEnrollResult>>()
