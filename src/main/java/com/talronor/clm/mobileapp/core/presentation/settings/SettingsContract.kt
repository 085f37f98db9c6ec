/*
 * Defines the settings screen contract in three layers. The Screen turns taps and toggles into Rx
 * streams and draws whatever SettingsViewState it is given. The presenter subscribes to those
 * streams and passes permission, language and social changes to the SettingViewModel. The view
 * model publishes each new SettingsViewState, which goes back to the Screen through render.
 */
package com.talronor.clm.mobileapp.core.presentation.settings

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.model.Permissions
import com.talronor.clm.mobileapp.core.presentation.BaseView
import io.reactivex.Observable

interface SettingsContract {

    //Interface to UI
    interface Screen : Architecture.Screen<SettingsPresenter>, BaseView {
        /**
         * Receives the whole state each time rather than a delta, so a render must draw everything
         * from this one object.
         */
        fun render(state: SettingsViewState)
        fun programInformationClicked(): Observable<Any>
        fun marketingInformationClicked(): Observable<Any>
        fun tncClicked(): Observable<Any>
        fun gdprClicked(): Observable<Any>
        fun deleteProfileClicked(): Observable<Any>
        fun anonymizeProfileClicked(): Observable<Any>
        fun shareAppClicked(): Observable<Any>
        fun rateAppClicked(): Observable<Any>
        fun followOnTwitterClicked(): Observable<Any>
        fun likeOnFacebookClicked(): Observable<Any>
        fun languageClicked(): Observable<Any>
        fun logoutFromAllDevicesClicked(): Observable<Any>
        /**
         * Each Boolean stream emits the switch's new checked value, not a toggle event.
         */
        fun programInformationSwitched(): Observable<Boolean>
        fun smsSwitched(): Observable<Boolean>
        fun marketingInformationSwitched(): Observable<Boolean>
        fun pushNotificationSwitched(): Observable<Boolean>
        fun shareApp()
        /**
         * Takes only the language code string, while the view model's setSelectedLang takes the
         * full Dictionary.
         */
        fun setSelectedLang(code: String)
    }

    //Interface to Presenter
    interface SettingsPresenter : Architecture.Presenter {
        /**
         * These four mirror the view model's send methods one to one, though the view-model names
         * are ordered differently (SMS, Marketing, Push).
         */
        fun sendPermissionInfo(isChecked: Boolean)
        fun sendPermissionSMS(isChecked: Boolean)
        fun sendPermissionMarketing(isChecked: Boolean)
        fun sendPermissionPush(isChecked: Boolean)
        fun goToDashboard()
        /**
         * The connected flag picks the call: true connects the given domain and false disconnects
         * it.
         */
        fun setSocialConnection(domain: String, connected: Boolean)
    }

    //Communication between presenter and ViewModel
    interface SettingViewModel : Architecture.ViewModel<SettingsViewState> {
        fun setSelectedLang(dict: Dictionary)
        fun sendPermissionInfo(isChecked: Boolean)
        fun sendSMSPermission(isChecked: Boolean)
        fun sendMarketingPermission(isChecked: Boolean)
        fun sendPushNotification(isChecked: Boolean)
        fun connectWithSocial(socialDomain: String)
        fun disconnectFromSocial(socialDomain: String)
    }

    //State of the settings screen
    data class SettingsViewState(
        val permissions: Permissions? = null,
        val languageList: List<Dictionary> = emptyList(),
        val selectedLanguageCode: String? = null,
        val connectedSocials: List<String> = emptyList(),
        val socialLoginResult: String? = null,
        val socialLoginError: Boolean = false,
        val socialConnected: Boolean = false,
        val selectedLanguageName: String? = null,
    )

    /**
     * The position values run from 1 to 8, so they do not match ordinal, which starts at 0; use
     * position where a view-type integer is needed.
     */
    enum class ViewTypeSetting(val position: Int) {
        VIEW_TYPE_EXTEND(1),
        VIEW_TYPE_SWITCH(2),
        VIEW_TYPE_SWITCH_WITH_IMAGE(3),
        VIEW_TYPE_WITH_IMAGE(4),
        VIEW_TYPE_DELETE(5),
        VIEW_TYPE_LOGOUT(6),
        VIEW_TYPE_SWITCH_2_LINE(7),
        VIEW_TYPE_HEADER(8);
    }

    /**
     * These are plain vals, not const, and each string equals its own name.
     */
    companion object {
        val SEND_PERMISSION = "SEND_PERMISSION"
        val GET_PERMISSION = "GET_PERMISSION"
    }
}
