/*
 * Declares the state types for two login screens: a full login screen and a shorter login-again
 * screen. Both state classes implement BaseViewModel.ApplicationViewState and supply its
 * stateNetwork and stateSync values. Both also hold a LoginMethod value to record which way the
 * user signs in. The full login state sets no defaults, while every login-again property has a
 * default, so the two are built in different ways.
 */
package com.talronor.clm.mobile.telmedex.login

import com.talronor.clm.mobileapp.core.data.model.ClmLanguage
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel

/**
 * Nested view-state classes that hold the login screen state and the login-again screen state.
 */
interface TelmedexLoginContract {

    /**
     * Shared by both state classes; the login-again state starts at EMAIL unless another value is
     * passed.
     */
    enum class LoginMethod {
        EMAIL,
        BIOMETRIC
    }

    /**
     * Has no defaults, so every property must be passed when it is built. The private properties
     * cannot be read outside the class, but equals, hashCode, toString and copy still include
     * them. Because some are var, a held instance can change without copy, and that also changes
     * its equals and hashCode results.
     */
    data class TelmedexLoginViewState(
        override val stateNetwork: String?,
        override val stateSync: String?,
        private val fieldType : LoginFieldType,
        private val customerId : String?,
        private val fullyEnrolled : Boolean?,
        private val firstName : String?,
        private val lastName : String?,
        private val loginSuccessful: Boolean,
        private var username: String,
        private var password : String,
        private var detailsDownloaded : Boolean,
        private val message: String?,
        private val showProgress: Boolean,
        private val showInternalError : Boolean,
        private val captchaToken: String?,
        private val loginMethod: LoginMethod,
        private val supportBiometric: Boolean,
        private val userLogin: String,
        private val hasEncryptedPassword: Boolean,
        private val grantedUserBiometricPermission: Boolean?,
        private val biometricPermissionCheckBoxValue: Boolean,
        private var type: Int,
        private val prefixList: List<Dictionary>,
        private var prefixNumber: String,
        private var emailPattern: String,
        private var phonePattern: String,
        private var isValidPassword: Boolean,
        private var isValidEmail: Boolean,
        private var hasEmailBeenInitialized: Boolean,
        private var emailErrorMessage: String,
        private var isValidPhone: Boolean,
        private var showButton: Boolean,
        private val showBiometricDialogAutomatically: Boolean,
        private var phoneNumber: String,
        private val languageList : List<ClmLanguage>,
        private var selectedLanguageCode: String?,
        private var languageSaved : Boolean,
        private var selectedLanguageName: String?,
        private val isResetedTimestamps: Boolean,
    ) : BaseViewModel.ApplicationViewState

    /**
     * Every property has a default, so a no-argument call gives an idle state: no progress, empty
     * credentials, EMAIL method, showBiometricDialogAutomatically set to true and a null message.
     */
    data class TelmedexLoginAgainViewState(
        override val stateNetwork: String? = "",
        override val stateSync: String? = "",
        val showProgress: Boolean = false,
        var username: String = "",
        val userLogin: String = "",
        var password: String = "",
        var isValidPassword: Boolean = false,
        val loginMethod: LoginMethod = LoginMethod.EMAIL,
        val loginSuccessful: Boolean = false,
        val hasEncryptedPassword: Boolean = false,
        var showInternalError: Boolean = false,
        var showButton: Boolean = false,
        val supportBiometric: Boolean = false,
        val showBiometricDialogAutomatically: Boolean = true,
        val message: String? = null,
    ) : BaseViewModel.ApplicationViewState

}
