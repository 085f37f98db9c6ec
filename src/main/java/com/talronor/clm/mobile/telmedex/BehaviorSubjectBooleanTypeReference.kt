/*
 * Captures BehaviorSubject<Boolean> with its type argument, which erasure would otherwise drop.
 */
package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference
import io.reactivex.subjects.BehaviorSubject

class BehaviorSubjectBooleanTypeReference : TypeReference<BehaviorSubject<Boolean>>()
