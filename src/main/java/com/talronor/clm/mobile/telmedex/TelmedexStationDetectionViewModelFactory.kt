package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.station_detection.TelmedexStationDetectionContract
import com.talronor.clm.mobile.telmedex.station_detection.presentation.TelmedexStationDetectionViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexStationDetectionViewModelFactory: (BindingKodein, Fragment) -> TelmedexStationDetectionViewModel {
    /**
     * The fragment's arguments must carry an TelmedexStationDetectionRoutes under OBJECT_ID. If the
     * arguments or the value are missing, the cast to the non-null type throws.
     */
    override fun invoke(bindingKodein: BindingKodein, fragment: Fragment): TelmedexStationDetectionViewModel = viewModelOf(fragment, TelmedexStationDetectionViewModel::class.java, fragment.arguments?.getSerializable(BaseFragment.OBJECT_ID) as TelmedexStationDetectionContract.TelmedexStationDetectionRoutes)
}
