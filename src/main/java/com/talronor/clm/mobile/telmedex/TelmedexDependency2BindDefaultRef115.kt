package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.TypeReference
import io.reactivex.subjects.BehaviorSubject

/**
 * Keeps the Boolean argument, so this differs from the Int subject.
 */
class TelmedexDependency2BindDefaultRef115 : TypeReference<BehaviorSubject<Boolean>>()
