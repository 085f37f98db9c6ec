/*
 * Assembles the station detection presenter from the view, its fragment and seven values resolved
 * from Kodein, each matched to the constructor parameter type at its position.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.station_detection.TelmedexStationDetectionContract
import com.talronor.clm.mobile.telmedex.station_detection.presentation.TelmedexStationDetectionPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexStationDetectionPresenterFactory : (BindingKodein, Pair<TelmedexStationDetectionContract.TelmedexStationDetectionView, Fragment>) -> TelmedexStationDetectionPresenter {
    override fun invoke(bindingKodein: BindingKodein, dependency: Pair<TelmedexStationDetectionContract.TelmedexStationDetectionView, Fragment>): TelmedexStationDetectionPresenter {
        // The view is the third argument, the fourth is resolved in the fragment's context and the
        // eighth in the view's, so the view must also be an Architecture.CustomView or the cast
        // throws ClassCastException.
        return TelmedexStationDetectionPresenter(bindingKodein.instance(), bindingKodein.instance(), dependency.first, bindingKodein.with(dependency.second).instance(), bindingKodein.instance(), bindingKodein.instance(), bindingKodein.instance(), bindingKodein.with(dependency.first as Architecture.CustomView).instance())
    }
}
