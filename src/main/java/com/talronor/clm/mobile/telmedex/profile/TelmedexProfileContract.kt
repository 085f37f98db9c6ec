/*
 * Declares the contracts that tie together four user-profile screens: profile summary, profile
 * editing, permissions and biometric password confirmation. Each screen has a ViewModel that takes
 * actions, a Presenter that receives screen events, a View that draws an immutable view state, and
 * a data class holding that state. On the editing and biometric screens, the View also exposes
 * user input as RxJava Observables. All four state classes implement
 * BaseViewModel.ApplicationViewState, so each carries the network and sync status strings.
 */
package com.talronor.clm.mobile.telmedex.profile

import android.net.Uri

import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract.TelmedexCustomerDetails
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.model.UserLoginDetails
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel

import io.reactivex.Observable

/**
 * Only a namespace: the nested interfaces and data classes share the companion's string constants.
 */
interface TelmedexProfileContract {
    interface TelmedexProfileViewModel : Architecture.ViewModel<TelmedexProfileViewState> {
        /**
         * A default value declared in an interface applies to every call through it, and
         * overriding implementations may not declare their own, so a plain updateCustomer() always
         * means forceUpdate = false.
         */
        fun updateCustomer(forceUpdate: Boolean = false)
        fun onDeleteAccountClicked()
    }

    /**
     * Receives taps from the profile screen with no arguments, so any data each action needs must
     * come from elsewhere.
     */
    interface TelmedexProfilePresenter : Architecture.Presenter {
        fun onEditProfileClick()
        fun onChangePasswordClicked()
        fun onDeleteAccountClicked()
        fun onPermissionClick()
    }

    interface TelmedexProfileView : Architecture.Screen<TelmedexProfilePresenter>, BaseView {
        fun render(state: TelmedexProfileViewState)
    }

    /**
     * customerDetails and logouted are var, so they can change after the state is built; equals
     * and hashCode still use them, so a stored state can stop being equal to an earlier copy.
     */
    data class TelmedexProfileViewState(
            var customerDetails: TelmedexCustomerDetails? = null,
            var logouted: Boolean = false,
            val showProgress: Boolean = false,
            override val stateNetwork: String = "",
            override val stateSync: String = "") : BaseViewModel.ApplicationViewState


    /**
     * Each onXChanged method takes a single new value as a String (codes for the gender, country,
     * region and document-type choices) or a Uri for the avatar.
     */
    interface TelmedexEditProfileViewModel : Architecture.ViewModel<TelmedexEditProfileViewState>{
        fun onAvatarChanged(uri: Uri)
        fun onNameChanged(newName: String)
        fun onSurnameChanged(newSurname: String)
        fun onGenderChanged(newGenderCode: String)
        fun onEmailChanged(newEmail: String)
        fun onPhoneChanged(newPhone: String)
        fun onBirthdayChanged(newBirthday: String)
        fun onBuildingNumberChanged(newBuildingNumber: String)
        fun onStreetNameChanged(newStreetName: String)
        fun onPostcodeChanged(newPostcode: String)
        fun onCityChanged(newCity: String)
        fun onDocumentTypesChanged(newDocumentTypeCode: String)
        /**
         * Country, region and document type arrive here as codes, matching the code strings the
         * view's spinner getters return.
         */
        fun onCountryChanged(newCountryCode: String)
        fun onRegionChanged(newRegionCode: String)
        fun updateCustomer(forceUpdate : Boolean = false)
        fun deleteAvatar()
        fun onEditCustomer()
    }

    interface TelmedexEditProfilePresenter : Architecture.Presenter {
        /**
         * Of the four selection handlers, only the gender one carries its new code; the country,
         * region and document-type handlers take no argument, and the view's spinner getters are
         * what expose those choices.
         */
        fun onGenderChanged(newGenderCode: String)
        fun onCountryChanged()
        fun onEditPressed()
        fun onRegionChanged()
        fun onDocumentTypesChanged()
        fun onBackClick()
    }

    interface TelmedexEditProfileView : Architecture.Screen<TelmedexEditProfilePresenter>, BaseView {
        /**
         * Each stream emits the field's text as a String, so validation can be driven per field by
         * subscribing.
         */
        fun emailChanged() : Observable<String>
        fun streetNameChanged() : Observable<String>
        fun buildingNumberChanged() : Observable<String>
        fun postcodeChanged() : Observable<String>
        fun cityChanged() : Observable<String>
        fun nameChanged() : Observable<String>
        fun surnameChanged() : Observable<String>
        fun phoneChanged() : Observable<String>
        fun birthdayChanged() : Observable<String>

        /**
         * These streams emit Any because only the event matters, not its value.
         */
        fun onChangeAvatarPressed() : Observable<Any>
        fun onSavePressed() : Observable<Any>
        fun onCancelPressed() : Observable<Any>

        /**
         * Each show method has a matching hide method for the same field, except the
         * incorrect-format errors, which share their field's single hide method (for example,
         * hideEmailError clears both email errors).
         */
        fun showEmptyNameError()
        fun showEmptySurnameError()
        fun showEmptyEmailError()
        fun showIncorrectEmailError()
        fun showEmptyStreetError()
        fun showEmptyPostcodeError()
        fun showEmptyCityError()
        fun showIncorrectPhoneError()
        fun showIncorrectPostcodeError()
        /**
         * Takes an Int, while TelmedexEditProfileViewState.minimalAge is a nullable String, so a
         * caller must convert and handle null before calling.
         */
        fun showIncorrectBirthDateError(minimalAge : Int)
        fun showEmptyCountryError()
        /**
         * The avatar is passed as a nullable String here, but the state stores newAvatar as a Uri.
         */
        fun showNewAvatar(newAvatar : String?, customerDetails: TelmedexCustomerDetails?)

        fun hideNameError()
        fun hideSurnameError()
        fun hideEmailError()
        fun hideStreetError()
        fun hidePostcodeError()
        fun hideCityError()
        fun hidePhoneError()
        fun hideBirthDateError()
        fun hideCountryError()
        fun getCountrySpinnerCode(): String
        fun getRegionSpinnerCode(): String
        fun getDocumentTypeSpinnerCode(): String

        fun render(state: TelmedexEditProfileViewState)

        fun requestToolbarFocus()
        fun hideKeyboard()
    }

    /**
     * deleteAvatar and newAvatar are separate fields, so both can be set at once;
     * isCustomerChanged is var, like customerDetails and newAvatar.
     */
    data class TelmedexEditProfileViewState(
            var customerDetails: TelmedexCustomerDetails? = null,
            val genders: List<Dictionary>? = null,
            val countries: List<Dictionary>? = null,
            var newAvatar : Uri? = null,
            var deleteAvatar: Boolean = false,
            val showProgress: Boolean = false,
            var isCustomerChanged: Boolean = false,
            val phonePattern: String? = null,
            val postalPattern: String? = null,
            val regions: List<Dictionary>? = null,
            val documentTypes: List<Dictionary>? = null,
            val minimalAge: String? = null,
            override val stateNetwork: String = "",
            override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState


    /**
     * The get methods return nothing, so their results can only reach the screen through the state
     * the view renders.
     */
    interface TelmedexPermissionViewModel : Architecture.ViewModel<TelmedexPermissionViewState> {
        fun getUserBiometricPermission()
        fun onBiometricPermissionSwitched(value: Boolean)
        fun onNewsletterPermissionSwitched(value: Boolean)
        fun getPushPermission()
        fun getGeoPermission()
        fun getCameraPermission()
        fun updateCustomer(forceUpdate: Boolean = false)
    }

    /**
     * Only the biometric and newsletter switches report their new Boolean; the notification,
     * geolocation and camera handlers take no value.
     */
    interface TelmedexPermissionPresenter : Architecture.Presenter {

        fun onBiometricPermissionSwitched(value: Boolean)
        fun onNewsletterPermissionSwitched(value: Boolean)
        fun onNotificationPermissionSwitched()
        fun onGeolocationPermissionSwitched()
        fun onCameraPermissionSwitched()

    }

    interface TelmedexPermissionView : Architecture.Screen<TelmedexPermissionPresenter>, BaseView {
        fun render(state: TelmedexPermissionViewState)
    }

    /**
     * The four permission flags are nullable Booleans, so null is a third state distinct from
     * false; supportBiometric defaults to false.
     */
    data class TelmedexPermissionViewState(
            val userBiometricPermission: Boolean? = null,
            val pushPermission: Boolean? = null,
            val geoPermission: Boolean? = null,
            val cameraPermission: Boolean? = null,
            var customerDetails: TelmedexCustomerDetails? = null,
            val userLoginDetails: UserLoginDetails? = null,
            val supportBiometric: Boolean = false,
            val showProgress: Boolean = false,
            override val stateNetwork: String = "",
            override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * passwordChanged stores input, and login takes no argument, so it must rely on the password
     * already set.
     */
    interface TelmedexBiometricPermissionViewModel : Architecture.ViewModel<TelmedexBiometricPermissionViewState> {
        fun passwordChanged(password: String)
        fun login()
    }

    /**
     * Declares no members of its own; this screen's input reaches the view model through the
     * view's Observables.
     */
    interface TelmedexBiometricPermissionPresenter : Architecture.Presenter {

    }

    /**
     * hideProgress stands apart from render, so progress can be cleared without building a new
     * state.
     */
    interface TelmedexBiometricPermissionView : Architecture.Screen<TelmedexBiometricPermissionPresenter>, BaseView {
        fun confirmPressed() : Observable<Any>
        fun passwordChanged() : Observable<String>
        fun render(state: TelmedexBiometricPermissionViewState)
        fun requestToolbarFocus()
        fun hideKeyboard()
        fun hideProgress()
    }

    /**
     * message is nullable and separate from showInternalError, so one state can carry text, a
     * generic error flag, or both.
     */
    data class TelmedexBiometricPermissionViewState(
            val password: String = "",
            val userLoginDetails: UserLoginDetails? = null,
            val loginSuccessful : Boolean = false,
            val showProgress: Boolean = false,
            val message: String? = null,
            val showInternalError: Boolean = false,
            override val stateNetwork: String = "",
            override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * Shared string constants; some values differ from their names (DICTIONARY_DOCUMENT_TYPE holds
     * CRH_DOC_TYPE, and PARAMETER_PHONE_PATTERN holds PHONE_PATTERN), so match on the value, not
     * the name.
     */
    companion object {
        const val CUSTOMER_MIN_AGE = "CUSTOMER_MIN_AGE"
        const val PLACEHOLDER_CODE = "PLACEHOLDER_CODE"
        const val PARAMETER_PHONE_PATTERN = "PHONE_PATTERN"
        const val POSTAL_CODE_PATTERN = "POSTAL_CODE_PATTERN"
        const val DICTIONARY_GENDERS = "GENDERS"
        const val DICTIONARY_COUNTRIES = "COUNTRIES"
        const val DICTIONARY_DOCUMENT_TYPE = "CRH_DOC_TYPE"
        const val DICTIONARY_REGIONS = "REGION"
    }
}
