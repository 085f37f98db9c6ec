/*
 * Kodein type token for Maybe<Any>, used to look up that binding.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation

import com.github.salomonbrys.kodein.TypeReference

import io.reactivex.Maybe

class TelmedexOffersAndNewsListViewModelMaybeAny2 : TypeReference<Maybe<Any>>()
