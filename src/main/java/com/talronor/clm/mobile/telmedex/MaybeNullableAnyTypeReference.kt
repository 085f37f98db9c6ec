/*
 * Keeps the erased Maybe<Any?> type visible to Kodein at runtime.
 */
package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference

import io.reactivex.Maybe

class MaybeNullableAnyTypeReference : TypeReference<Maybe<Any?>>()
