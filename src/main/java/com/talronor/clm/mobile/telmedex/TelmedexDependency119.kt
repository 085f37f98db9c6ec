package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import io.reactivex.subjects.BehaviorSubject

/**
 * Starts false, and each new subscriber first receives the latest flag.
 */
val telmedexDependency119 = { _: NoArgBindingKodein ->
    BehaviorSubject.createDefault(false)
}
