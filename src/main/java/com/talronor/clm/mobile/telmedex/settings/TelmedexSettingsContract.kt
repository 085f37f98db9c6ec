/*
 * Defines the contract for three screens (settings, preferences and delete-account) by pairing a
 * view model, view, presenter and view state for each. Views expose user taps and switch changes
 * as Rx observables. Presenters and view models receive those actions through the callbacks
 * declared here. Each view model is typed by its own state class, and the settings and preferences
 * views draw that state through render. Routes to the preferences, language and delete-account
 * screens are declared as serializable singletons.
 */
package com.talronor.clm.mobile.telmedex.settings

import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexSettingsDetailsRecordTag
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.ClmLanguage
import com.talronor.clm.mobileapp.core.data.model.Permissions
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import io.reactivex.Observable
import java.io.Serializable

interface TelmedexSettingsContract {

    companion object {
        /**
         * Declared in the companion, so other code can read it as
         * TelmedexSettingsContract.ACCOUNT_INVALID_STATUS_ERROR_CODE without an instance.
         */
        const val ACCOUNT_INVALID_STATUS_ERROR_CODE = "ACCOUNT_INVALID_STATUS"
    }

    /**
     * Settings permissions are sent one switch at a time, each with the new checked value.
     */
    interface TelmedexSettingViewModel : Architecture.ViewModel<TelmedexSettingsViewState> {
        fun sendMarketingPermission(isChecked: Boolean)
        fun sendPushNotification(isChecked: Boolean)
        fun sendPermissionInfo(isChecked: Boolean)
        fun sendSMSPermission(isChecked: Boolean)
        fun connectWithSocial(socialDomain: String)
        fun disconnectFromSocial(socialDomain: String)
        /**
         * Returns a nullable code, so callers must handle the case where no language is available.
         */
        fun getLanguage(): String?
        fun setSelectedLang(language: ClmLanguage)
        fun deleteAccount()
    }

    interface TelmedexPreferencesViewModel : Architecture.ViewModel<TelmedexPreferencesViewState> {
        fun getPushPermission()
        fun onEmailPermissionSwitched(value: Boolean)
        fun onSmsPermissionSwitched(value: Boolean)
        /**
         * Unlike the email and SMS callbacks, this takes no value, so the caller does not pass the
         * new push state.
         */
        fun onPushPermissionSwitched()
        fun updateCustomer(forceUpdate: Boolean)
        fun editCustomer()
    }

    /**
     * This only exposes logout; the account deletion call itself is on
     * TelmedexSettingViewModel.deleteAccount.
     */
    interface TelmedexDeleteAccountViewModel : Architecture.ViewModel<TelmedexDeleteAccountViewState> {

        fun logout()
    }

    /**
     * Every field has a default, so the no-argument constructor gives an initial state. Because of
     * the ApplicationViewState supertype, the state must carry stateNetwork and stateSync.
     * languageSaved and customerDetails are var, so they can change after creation, and that also
     * changes equals and hashCode for a data class.
     */
    data class TelmedexSettingsViewState(
            val permissions: Permissions? = null,
            val languageList: List<ClmLanguage> = emptyList(),
            val selectedLanguageCode: String? = null,
            val isChangingLanguageInProgress: Boolean = false,
            val connectedSocials: List<String> = emptyList(),
            val socialLoginResult: String? = null,
            val socialLoginError: Boolean = false,
            val socialConnected: Boolean = false,
            val selectedLanguageName: String? = null,
            var languageSaved: Boolean = false,
            val tacContent: String? = null,
            val gdprContent: String? = null,
            val languageIsoCode: String = "",
            val countryCode: String = "",
            val facebookUrl: String = "",
            val showProgress: Boolean = false,
            var customerDetails: TelmedexMemberDataContract.TelmedexCustomerDetails? = null,
            override val stateNetwork: String = "",
            override val stateSync: String = ""
    ): BaseViewModel.ApplicationViewState

    data class TelmedexPreferencesViewState(
            val permissions: Permissions? = null,
            val pushPermission: Boolean? = null,
            var customerDetails: TelmedexMemberDataContract.TelmedexCustomerDetails? = null,
            val showProgress: Boolean = false
    )

    data class TelmedexDeleteAccountViewState(
            val showProgress: Boolean = false
    )

    interface TelmedexSettingsView : Architecture.Screen<TelmedexSettingsPresenter>, BaseView {
        fun render(state: TelmedexSettingsViewState)
        /**
         * Click streams emit Any because only the event matters; the Switched streams emit the new
         * Boolean state.
         */
        fun preferencesClicked(): Observable<Any>
        fun languageClicked(): Observable<Any>
        fun tncClicked(): Observable<Any>
        fun gdprClicked(): Observable<Any>
        fun marketingInformationClicked(): Observable<Any>
        fun marketingInformationSwitched(): Observable<Boolean>
        fun smsSwitched(): Observable<Boolean>
        fun programInformationClicked(): Observable<Any>
        fun programInformationSwitched(): Observable<Boolean>
        fun rateAppClicked(): Observable<Any>
        fun likeOnFacebookClicked(): Observable<Any>
        fun shareAppClicked(): Observable<Any>
        /**
         * Takes a plain code string, while the view model's setter takes a ClmLanguage.
         */
        fun setSelectedLang(code: String)
        fun showProgress(show: Boolean)
        fun deleteAccountClicked(): Observable<Any>
        fun deleteAccount()
        fun likeOnFacebook(uri: String)
        fun rateApp()
        fun shareApp()
    }

    interface TelmedexPreferencesView : Architecture.Screen<TelmedexPreferencesPresenter>, BaseView {
        fun render(state: TelmedexPreferencesViewState)
        /**
         * Emits when the user confirms the preferences screen.
         */
        fun donePressed() : Observable<Any>
    }

    interface TelmedexDeleteAccountView : Architecture.Screen<TelmedexDeleteAccountPresenter>, BaseView {
        /**
         * Emits on confirmation; the view itself makes no deletion call.
         */
        fun confirmDeleteClicked(): Observable<Any>
    }

    interface TelmedexSettingsPresenter : Architecture.Presenter {
        fun goToDashboard()
        fun onBackPressed()
        fun sendPermissionPush(isChecked: Boolean)
        fun sendPermissionInfo(isChecked: Boolean)
        fun sendPermissionMarketing(isChecked: Boolean)
        fun sendPermissionSMS(isChecked: Boolean)
        fun setSocialConnection(domain: String, connected: Boolean)
        fun goToDeleteAccountConfirmation()
    }

    interface TelmedexPreferencesPresenter : Architecture.Presenter {
        fun onViewStateChanged(state: TelmedexPreferencesViewState)
        fun onNotificationPermissionSwitched()
        fun sendPermissionEmail(isChecked: Boolean)
        fun sendPermissionSMS(isChecked: Boolean)
    }

    /**
     * Declares no members beyond the base presenter.
     */
    interface TelmedexDeleteAccountPresenter : Architecture.Presenter

    /**
     * Adds no members, so it is told apart from other results only by its type.
     */
    class EditPreferencesSuccessResult : SuccessResult()

    /**
     * Serializable, so a route can be passed wherever a Serializable value is needed. Only the
     * preferences route supplies routeDetails (SETTINGS); the other routes leave it null.
     */
    sealed class TelmedexSettingsRoute(val routeDetails: TelmedexSettingsDetailsRecordTag? = null, dynamicAttribute: String = "") : Serializable {
        object PREFERENCES_ROUTE : TelmedexSettingsRoute(TelmedexSettingsDetailsRecordTag.SETTINGS)
        object ChangeLanguageRoute : TelmedexSettingsRoute()
        object DeleteAccountRoute : TelmedexSettingsRoute()
    }
}
