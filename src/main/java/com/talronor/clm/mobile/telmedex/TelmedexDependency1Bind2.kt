package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference

import io.reactivex.Maybe

/**
 * Captures the same Maybe<Any?> type as TelmedexDependency1Bind1 does.
 */
class TelmedexDependency1Bind2 : TypeReference<Maybe<Any?>>()
