package com.talronor.clm.mobile.telmedex.login

import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel

// View states of the login verification and biometric screens.
interface TelmedexLoginContract {
    /**
     * Several fields are var, so a state can change after it is emitted. A data class compares and
     * hashes all its constructor properties, so such a change also changes how it compares with
     * earlier states.
     */
    data class TelmedexLoginVerifyMobileViewState(
        override val stateNetwork: String? = "",
        override val stateSync: String? = "",
        val showProgress: Boolean = false,
        var username: String = "",
        val email: String = "",
        var phoneNumber: String = "",
        var prefixNumber: String = "",
        var phonePattern: String = "",
        val prefixList: List<Dictionary> = emptyList(),
        var isValidPhone: Boolean = true,
        var showInternalError: Boolean = false,
        var showButton: Boolean = false,
        var type: Int = 0,
        var route: Int = 0,
        val message: String? = null,
        val customerId: String? = null,
        val fullyEnrolled: Boolean? = false,
        val firstName: String? = "",
        val lastName: String? = "",
        val detailsDownloaded: Boolean = false
    ) : BaseViewModel.ApplicationViewState

    /**
     * The network and sync states default to an empty string, not null, so a new state has a
     * non-null value for both.
     */
    data class TelmedexLoginBiometricViewState(
        override val stateNetwork: String? = "",

        override val stateSync: String? = "",

        var username: String = "",
        var password: String = "",
        var isBiometricSuccessful: Boolean = false,
        var hasEncryptedPassword: Boolean = false
    ) : BaseViewModel.ApplicationViewState
}
