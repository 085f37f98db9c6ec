/*
 * Declares the rooted-device screen contract. The view exposes its finish-button clicks, the
 * presenter and view model are marker types tied to the shared architecture, and the view state
 * adds a logout flag to the network and sync strings.
 */
package com.talronor.clm.mobile.telmedex.rooted

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import io.reactivex.Observable

interface TelmedexRootedDeviceContract {
    interface TelmedexRootedDeviceView : Architecture.Screen<TelmedexRootedDevicePresenter>, BaseView {
        fun buttonFinishPressed(): Observable<Any>
    }

    interface TelmedexRootedDevicePresenter : Architecture.Presenter

    interface TelmedexRootedDeviceViewModel : Architecture.ViewModel<TelmedexRootedDeviceViewState>

    data class TelmedexRootedDeviceViewState(
        override val stateNetwork: String = "",
        override val stateSync: String = "",
        val logouted: Boolean = false
    ): BaseViewModel.ApplicationViewState
}
