/*
 * Captures BehaviorSubject<Int> whole, so its type argument survives erasure for lookups.
 */
package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference
import io.reactivex.subjects.BehaviorSubject

class BehaviorSubjectIntTypeReference : TypeReference<BehaviorSubject<Int>>()
