/*
 * Supplies a BehaviorSubject that starts at the ordinal of the OFFERS list type, so each new
 * subscriber immediately receives the current route.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import io.reactivex.subjects.BehaviorSubject

val offersOrNewsRouteBehaviorSingleton = { _: NoArgBindingKodein ->
    BehaviorSubject.createDefault(TelmedexOffersContract.TelmedexOffersView.ListType.OFFERS.ordinal)
}
