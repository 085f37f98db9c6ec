package com.talronor.clm.mobile.telmedex.login

import com.talronor.clm.mobileapp.core.data.model.ClmLanguage
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel

// Login screen contract: the login field and login method enums and the view state
// that holds the login screen's data.
interface TelmedexLoginContract {
    /**
     * Every property has a default, so TelmedexLoginViewState() is a valid blank state with
     * fieldType NONE, loginMethod EMAIL, and empty lists and strings. The var properties take part
     * in the generated equals and hashCode, so changing one in place changes how this state
     * compares. fullyEnrolled and grantedUserBiometricPermission are nullable, which keeps null
     * apart from false.
     */
    data class TelmedexLoginViewState(
        override val stateNetwork: String? = null,
        override val stateSync: String? = null,
        val fieldType: LoginFieldType = LoginFieldType.NONE,
        val customerId: String? = null,
        val fullyEnrolled: Boolean? = null,
        val firstName: String? = null,
        val lastName: String? = null,
        val loginSuccessful: Boolean = false,
        var username: String = "",
        var password: String = "",
        var detailsDownloaded: Boolean = false,
        val message: String? = null,
        val showProgress: Boolean = false,
        val showInternalError: Boolean = false,
        val captchaToken: String? = null,
        val loginMethod: LoginMethod = LoginMethod.EMAIL,
        val supportBiometric: Boolean = false,
        val userLogin: String = "",
        val hasEncryptedPassword: Boolean = false,
        val grantedUserBiometricPermission: Boolean? = null,
        val biometricPermissionCheckBoxValue: Boolean = false,
        var type: Int = 0,
        val prefixList: List<Dictionary> = emptyList(),
        var prefixNumber: String = "",
        var emailPattern: String = "",
        var phonePattern: String = "",
        var isValidPassword : Boolean = false,
        var isValidEmail : Boolean = false,
        var hasEmailBeenInitialized: Boolean = false,
        var emailErrorMessage: String = "",
        var isValidPhone : Boolean = false,
        var showButton : Boolean = false,
        val showBiometricDialogAutomatically: Boolean = false,
        var phoneNumber: String = "",
        val languageList: List<ClmLanguage> = emptyList(),
        var selectedLanguageCode: String? = null,
        var languageSaved: Boolean = false,
        var selectedLanguageName: String? = null,
        val isResetedTimestamps: Boolean = false,
        ) : BaseViewModel.ApplicationViewState
    /**
     * NONE is the default fieldType, and BOTH is a separate value next to LOGIN and PASSWORD.
     */
    enum class LoginFieldType {
        LOGIN,
        PASSWORD,
        NONE,
        BOTH
    }

    /**
     * EMAIL is the default loginMethod in the view state.
     */
    enum class LoginMethod {
        EMAIL,
        BIOMETRIC
    }
}
