package com.talronor.clm.mobile.telmedex.member

import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobileapp.core.data.model.Attribute
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.enroll.data.EnrollRecordData

/**
 * Groups the view-state types for the member screens. This part holds only the state for filling
 * in an incomplete profile.
 */
interface TelmedexMemberContract {

    /**
     * Every constructor property, var or val, takes part in equals, hashCode and copy. Changing a
     * var in place alters an instance that may already have been handed on, and copy() carries the
     * changed value forward. Each list pairs with a downloaded flag, because an empty list alone
     * cannot tell "not fetched yet" from "fetched but empty". When the email and phone patterns
     * have not arrived, their Regex fields keep the default built from an empty pattern.
     * stateNetwork and stateSync are overrides required by ApplicationViewState.
     */
    data class TelmedexFillIncompleteProfileViewState(
        // Data
        val customerDetails: TelmedexMemberDataContract.TelmedexCustomerDetails? = null,
        val enrollData: List<EnrollRecordData> = emptyList(),
        val titles: List<Dictionary> = emptyList(),
        var downloadedTitles: Boolean = false,
        val genders: List<Dictionary> = emptyList(),
        var downloadedGenders: Boolean = false,
        val countries: List<ClmCoreDataContract.KeyValueData> = emptyList(),
        val nationalities: List<ClmCoreDataContract.KeyValueData> = emptyList(),
        var downloadedCountries: Boolean = false,
        val phonePrefixes: List<Dictionary> = emptyList(),
        val phonePrefixesSimple: List<ClmCoreDataContract.PrefixPhoneData> = emptyList(),
        var downloadedPhonePrefixes: Boolean = false,
        val currencies: List<ClmCoreDataContract.CurrencyData> = emptyList(),
        var downloadedCurrencies: Boolean = false,
        // Email Regex
        val emailPattern: String? = null,
        val emailRegex: Regex = "".toRegex(),
        var downloadedEmailPattern: Boolean = false,
        // Phone Regex
        val phonePattern: String? = null,
        val phoneRegex: Regex = "".toRegex(),
        var downloadedPhonePattern: Boolean = false,
        val minimalAge: String? = null,
        var downloadedMinimalAge: Boolean = false,
        var isTitleAvailable: Boolean = false,
        var isFirstNameAvailable: Boolean = false,
        var isLastNameAvailable: Boolean = false,
        var isGenderAvailable: Boolean = false,
        var isNationalityAvailable: Boolean = false,
        var isFirstStepAvailable: Boolean = false,
        var isBirthdayAvailable: Boolean = false,
        var isSecondStepAvailable: Boolean = false,
        var isMobilePrefixAvailable: Boolean = false,
        var isMobileAvailable: Boolean = false,
        var isEmailAvailable: Boolean = false,
        var isCountryAvailable: Boolean = false,
        var isCurrencyAvailable: Boolean = false,
        var isSmsPermissionAvailable: Boolean = false,
        var isEmailPermissionAvailable: Boolean = false,
        var isCommunicationPreferencesAvailable: Boolean = false,
        var isThirdStepAvailable: Boolean = false,
        var isTacAvailable: Boolean = false,
        var isFourthStepAvailable: Boolean = false,
        var areStepsInitialized: Boolean = false,
        val renderProgress: Boolean = false,
        val attributes: List<Attribute> = emptyList(),
        var haveAttributes: Boolean = false,
        val attributeError: Boolean = false,
        val errorMessage: String = "",
        var downloadedTac: Boolean = false,
        // TAC & GDPR
        val tacContent: String? = null,
        val tacVersion: Double? = null,
        val gdprContent: String? = null,
        // OTP Verification
        var otpToken: String? = null,
        // Customer profiling
        val customerProfilingContent: String? = null,
        // Toolbar titles
        var toolbarTitles: List<String> = emptyList(),
        // Country and language code
        val languageIsoCode: String = "",
        val countryCode: String = "",
        // Network ind
        override val stateNetwork: String = "",
        // Sync ind
        override val stateSync: String = "",
    ) : BaseViewModel.ApplicationViewState
}
