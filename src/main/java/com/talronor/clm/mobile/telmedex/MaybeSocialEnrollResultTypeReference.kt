/*
 * Captures Maybe<SocialEnrollResult> through the superclass type argument, so Kodein sees the full
 * generic type despite erasure.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.presentation.SocialResultContract
import com.github.salomonbrys.kodein.TypeReference

import io.reactivex.Maybe

class MaybeSocialEnrollResultTypeReference : TypeReference<Maybe<SocialResultContract.SocialEnrollResult>>()
