/*
 * Kodein type token for BehaviorSubject<Int>, used to look up that binding.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation

import com.github.salomonbrys.kodein.TypeReference

import io.reactivex.subjects.BehaviorSubject

class BehaviorSubjectIntTypeReference : TypeReference<BehaviorSubject<Int>>()
