/*
 * Kodein type token for Maybe<SocialResultContract.SocialEnrollResult>, used to look up that
 * binding.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation

import com.talronor.clm.mobileapp.core.presentation.SocialResultContract
import com.github.salomonbrys.kodein.TypeReference

import io.reactivex.Maybe

class TelmedexOffersAndNewsListViewModelMaybeSocialEnrollResult4 : TypeReference<Maybe<SocialResultContract.SocialEnrollResult>>()
