/*
 * Declares the contracts for a multi-step profile completion screen: a view state, a view model
 * typed on that state, and a presenter. The state holds the customer, the enrollment records, and
 * dictionary and pattern data, with a downloaded flag beside each. It also holds availability
 * flags for single fields and for four steps. The view model exposes actions for updating the
 * customer, entering and verifying a code, resending it and accepting terms. The presenter builds
 * the steps from a state and moves between them.
 */
package com.talronor.clm.mobile.telmedex.member

import android.view.View
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Attribute
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.enroll.data.EnrollRecordData
import java.util.LinkedHashMap
import kotlin.text.Regex

/**
 * Because the state is a data class, its equals, hashCode and copy cover every constructor field,
 * including the var flags, so setting a flag in place changes that same instance instead of
 * yielding a new state.
 */
interface TelmedexMemberContract {

    // View state of the fill-incomplete-profile screen, together with the view model and
    // presenter contracts for that screen.
    data class TelmedexFillIncompleteProfileViewState(
        val customerDetails: TelmedexMemberDataContract.TelmedexCustomerDetails?,
        val enrollData: List<EnrollRecordData>,
        val titles: List<Dictionary>,
        var downloadedTitles: Boolean,
        val genders: List<Dictionary>,
        var downloadedGenders: Boolean,
        val countries: List<ClmCoreDataContract.KeyValueData>,
        val nationalities: List<ClmCoreDataContract.KeyValueData>,
        var downloadedCountries: Boolean,
        val phonePrefixes: List<Dictionary>,
        val phonePrefixesSimple: List<ClmCoreDataContract.PrefixPhoneData>,
        var downloadedPhonePrefixes: Boolean,
        val currencies: List<ClmCoreDataContract.CurrencyData>,
        var downloadedCurrencies: Boolean,
        val emailPattern: String?,
        val emailRegex: Regex,
        var downloadedEmailPattern: Boolean,
        val phonePattern: String?,
        val phoneRegex: Regex,
        var downloadedPhonePattern: Boolean,
        val minimalAge: String?,
        var downloadedMinimalAge: Boolean,
        var isTitleAvailable: Boolean,
        var isFirstNameAvailable: Boolean,
        var isLastNameAvailable: Boolean,
        var isGenderAvailable: Boolean,
        var isNationalityAvailable: Boolean,
        var isFirstStepAvailable: Boolean,
        var isBirthdayAvailable: Boolean,
        var isSecondStepAvailable: Boolean,
        var isMobilePrefixAvailable: Boolean,
        var isMobileAvailable: Boolean,
        var isEmailAvailable: Boolean,
        var isCountryAvailable: Boolean,
        var isCurrencyAvailable: Boolean,
        var isSmsPermissionAvailable: Boolean,
        var isEmailPermissionAvailable: Boolean,
        var isCommunicationPreferencesAvailable: Boolean,
        var isThirdStepAvailable: Boolean,
        var isTacAvailable: Boolean,
        var isFourthStepAvailable: Boolean,
        var areStepsInitialized: Boolean,
        val renderProgress: Boolean,
        val attributes: List<Attribute>,
        var haveAttributes: Boolean,
        val attributeError: Boolean,
        val errorMessage: String,
        var downloadedTac: Boolean,
        val tacContent: String?,
        val tacVersion: Double?,
        val gdprContent: String?,
        var otpToken: String?,
        val customerProfilingContent: String?,
        var toolbarTitles: List<String>,
        val languageIsoCode: String,
        val countryCode: String,
        override val stateNetwork: String,
        override val stateSync: String
    ) : BaseViewModel.ApplicationViewState

    /**
     * The type parameter ties this view model to the state above, so whatever it emits through
     * Architecture.ViewModel is that state.
     */
    interface TelmedexFillIncompleteProfileViewModel :
        Architecture.ViewModel<TelmedexFillIncompleteProfileViewState> {
        /**
         * All four parameters default to null or false, so callers can pass only what they have;
         * in Kotlin these defaults come from this declaration and overriding implementations may
         * not restate them.
         */
        fun updateCustomer(
            enrollData: List<EnrollRecordData>? = null,
            token: String? = null,
            isAgain: Boolean = false,
            isFirst: Boolean = false
        )

        fun logout()
        fun initSteps()
        fun onVerifyClicked()
        fun onSendAgainClicked()
        fun onGenerateNewCodeClicked()
        fun onAcceptTacClicked()
        /**
         * Receives the code text as typed, once per change.
         */
        fun onSmsCodeChanged(smsCode: String)
        fun saveFirebaseTokenAndFetchCustomer()
    }

    interface TelmedexFillIncompleteProfilePresenter : Architecture.Presenter {
        /**
         * Takes the state as an argument, so the returned titles depend on the snapshot the caller
         * passes in.
         */
        fun getTitleList(state: TelmedexFillIncompleteProfileViewState): List<String>
        fun enroll(enrollmentHelperList: List<EnrollRecordData>)
        fun onPreviousScreen()
        fun onNextClicked(position: Int)
        fun updateScreenAtPosition()
        /**
         * The id string selects the action, and the record list supplies the enrollment data it
         * acts on.
         */
        fun onButtonClicked(id: String, enrollmentHelperList: List<EnrollRecordData>)
        /**
         * Returns a LinkedHashMap, so iterating it yields the step views in the order they were
         * inserted, each paired with the enrollment records that belong to that view.
         */
        fun generateSteps(state: TelmedexFillIncompleteProfileViewState): LinkedHashMap<View, List<EnrollRecordData>>
    }
}
