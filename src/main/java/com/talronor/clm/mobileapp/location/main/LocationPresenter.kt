/*
 * Presenter for the location tab host screen. It passes its view model and event handler to
 * BasePresenter and, on each state callback, asks the view to re-render.
 */
package com.talronor.clm.mobileapp.location.main

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BasePresenter
import com.talronor.clm.mobileapp.location.LocationContract

open class LocationPresenter(val view: LocationContract.LocationScreen,
                             viewModel: LocationContract.LocationViewModel,
                             uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<LocationContract.LocationState, LocationContract.LocationViewModel>(viewModel, uiEventHandler), LocationContract.LocationPresenter {

    /**
     * The state argument is ignored because LocationScreen.render takes no arguments.
     */
    override fun onViewStateChanged(state: LocationContract.LocationState) {
        view.render()
    }

}
