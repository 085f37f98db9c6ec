/*
 * State of the root screen: network and sync status, plus the expired-token flag that
 * RootPresenter reacts to.
 */
package com.talronor.clm.mobileapp.core.presentation

data class RootState(override val stateNetwork: String?,
                     override val stateSync: String?,
                     val refreshTokenExpired: Boolean = false
): BaseViewModel.ApplicationViewState
