/*
 * Presenter for the map tab. It forwards each LocationState from BasePresenter's state callback to
 * the map screen's render, unlike the tab host presenter, which drops the state.
 */
package com.talronor.clm.mobileapp.location.map

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.location.LocationContract

open class LocationMapPresenter (val view: LocationContract.LocationMapScreen,
                                 viewModel: LocationContract.LocationViewModel,
                                 uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<LocationContract.LocationState, LocationContract.LocationViewModel>(viewModel, uiEventHandler), LocationContract.LocationMapPresenter {

    override fun onViewStateChanged(state: LocationContract.LocationState) {
        view.render(state)
    }

}
