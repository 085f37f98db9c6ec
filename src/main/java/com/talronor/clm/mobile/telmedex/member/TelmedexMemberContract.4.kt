/*
 * Declares the screen contracts for a member profile-completion flow: view-state holders plus the
 * view, presenter and view model interfaces that work on them. The view emits button taps as
 * Observables, the presenter handles back navigation, and the view model exposes logout alongside
 * its state type. The fill-profile state pairs each downloaded list or setting with a Boolean
 * flag, and carries per-field and per-step Boolean flags that all default to true.
 */
package com.talronor.clm.mobile.telmedex.member

import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Attribute
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.util.components.CLMValidator
import com.talronor.clm.mobileapp.enroll.data.EnrollRecordData
import io.reactivex.Observable

/**
 * Serves only as a namespace for the nested types; the interface itself declares no members.
 */
interface TelmedexMemberContract {

    /**
     * Holds a single list of dictionary entries; unlike the other states it overrides neither
     * stateNetwork nor stateSync, so it keeps what ApplicationViewState supplies for them.
     */
    data class SelectGenderViewState(
            val titles: List<Dictionary> = listOf()
    ): BaseViewModel.ApplicationViewState

    /**
     * Carries no screen data beyond the network and sync status strings, both empty by default.
     */
    data class TelmedexIncompleteProfileViewState(
            override val stateNetwork: String = "",
            override val stateSync: String = ""
    ) : BaseViewModel.ApplicationViewState

    /**
     * The Architecture.ViewModel type argument fixes this view model's state type to
     * TelmedexIncompleteProfileViewState.
     */
    interface TelmedexIncompleteProfileViewModel : Architecture.ViewModel<TelmedexIncompleteProfileViewState>{
        fun logout()
    }

    interface TelmedexIncompleteProfilePresenter : Architecture.Presenter{
        fun onBackPressed()
    }

    /**
     * Bound to the presenter interface above through Architecture.Screen; each tap method returns
     * Observable<Any>, so subscribers react to the event itself rather than to a payload.
     */
    interface TelmedexIncompleteProfileView : Architecture.Screen<TelmedexIncompleteProfilePresenter>, BaseView {
        fun completeProfilePressed(): Observable<Any>
        fun doNotCompletePressed(): Observable<Any>
        fun closePressed(): Observable<Any>
    }

    /**
     * A plain class rather than a data class, so it has no generated copy, equals or toString: a
     * new state is made by constructing an instance, or fields are changed in place through the
     * vars. Each downloadedX flag defaults to false and sits beside the data it tracks, and every
     * isXAvailable flag defaults to true. emailRegex and phoneRegex default to
     * CLMValidator.ALL_REGEX and NUMBER_REGEX unless passed in, independently of the nullable
     * emailPattern and phonePattern strings. attributes defaults to an empty mutable list but is
     * exposed only as List.
     */
    class TelmedexFillIncompleteProfileViewState(
            val customerDetails: TelmedexMemberDataContract.TelmedexCustomerDetails? = null,
            val enrollData: List<EnrollRecordData> = listOf(),
            val titles: List<Dictionary> = listOf(),
            var downloadedTitles: Boolean = false,
            val genders: List<Dictionary> = listOf(),
            var downloadedGenders: Boolean = false,
            val countries: List<ClmCoreDataContract.KeyValueData> = listOf(),
            val nationalities: List<ClmCoreDataContract.KeyValueData> = listOf(),
            var downloadedCountries: Boolean = false,
            val phonePrefixes: List<Dictionary> = listOf(),
            val phonePrefixesSimple: List<ClmCoreDataContract.PrefixPhoneData> = listOf(),
            var downloadedPhonePrefixes: Boolean = false,
            val currencies: List<ClmCoreDataContract.CurrencyData> = listOf(),
            var downloadedCurrencies: Boolean = false,
            val emailPattern: String? = null,
            val emailRegex: Regex = CLMValidator.ALL_REGEX,
            var downloadedEmailPattern: Boolean = false,
            val phonePattern: String? = null,
            val phoneRegex: Regex = CLMValidator.NUMBER_REGEX,
            var downloadedPhonePattern: Boolean = false,
            val minimalAge: String? = null,
            var downloadedMinimalAge: Boolean = false,
            var isTitleAvailable: Boolean = true,
            var isFirstNameAvailable: Boolean = true,
            var isLastNameAvailable: Boolean = true,
            var isGenderAvailable: Boolean = true,
            var isNationalityAvailable: Boolean = true,
            var isFirstStepAvailable: Boolean = true,
            var isBirthdayAvailable: Boolean = true,
            var isSecondStepAvailable: Boolean = true,
            var isMobilePrefixAvailable: Boolean = true,
            var isMobileAvailable: Boolean = true,
            var isEmailAvailable: Boolean = true,
            var isCountryAvailable: Boolean = true,
            var isCurrencyAvailable: Boolean = true,
            var isSmsPermissionAvailable: Boolean = true,
            var isEmailPermissionAvailable: Boolean = true,
            var isCommunicationPreferencesAvailable: Boolean = true,
            var isThirdStepAvailable: Boolean = true,
            var isTacAvailable: Boolean = true,
            var isFourthStepAvailable: Boolean = true,
            var areStepsInitialized: Boolean = false,
            val renderProgress: Boolean = false,
            val attributes: List<Attribute> = mutableListOf(),
            var haveAttributes: Boolean = false,
            val attributeError: Boolean = false,
            val errorMessage: String = "",
            var downloadedTac: Boolean = false,
            val tacContent: String? = null,
            val tacVersion: Double? = null,
            val gdprContent: String? = null,
            var otpToken: String? = null,
            val customerProfilingContent: String? = null,
            var toolbarTitles: List<String> = listOf(),
            val languageIsoCode: String = "",
            val countryCode: String = "",
            override val stateNetwork: String = "",
            override val stateSync: String = "",
    ) : BaseViewModel.ApplicationViewState


}
