package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference

import io.reactivex.Maybe

/**
 * Captures the same Maybe<Any?> type as MaybeNullableAnyTypeReference does.
 */
class TelmedexDependency1Bind2 : TypeReference<Maybe<Any?>>()
