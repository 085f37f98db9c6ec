/*
 * Supplies a BehaviorSubject that starts at false; each new subscriber first receives the latest
 * value.
 */
package com.talronor.clm.mobile.telmedex

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import io.reactivex.subjects.BehaviorSubject

val showRateDialogInRewardsBehaviorSingleton = { _: NoArgBindingKodein ->
    BehaviorSubject.createDefault(false)
}
