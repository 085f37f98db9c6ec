/*
 * Defines a closed set of stateless singleton identifiers, one object per named item, all
 * extending one sealed base. The objects hold no fields or methods, so an identifier means
 * something only through which object it is. Equality is reference identity, and the compiler can
 * check a `when` over the base type for exhaustiveness. These are plain objects, not data objects,
 * so toString gives the default class-name-plus-hash form rather than a bare name, and any text
 * label has to come from elsewhere.
 */
package com.talronor.clm.mobile.telmedex.util

/**
 * Being sealed, this type can only have subclasses declared in this module and package, so the
 * list below is the full set. Adding one makes every exhaustive `when` over this type fail to
 * compile until it gains a branch, and removing or renaming one breaks every reference to it.
 */
sealed class TelmedexAnalyticsItemId {
    /**
     * Unlike most entries, this name has neither a Screen nor a Dialog suffix. The suffix is only
     * part of the name, and nothing in the type separates screens from dialogs, so code that must
     * tell them apart has to name them one by one.
     */
    object BottomMenu : TelmedexAnalyticsItemId()

    object SplashScreen : TelmedexAnalyticsItemId()

    object WalkthroughScreen : TelmedexAnalyticsItemId()

    object LanguageDialog : TelmedexAnalyticsItemId()

    /**
     * The Login entries are unrelated singletons despite their shared prefix: a check such as `id
     * is LoginScreen` matches only this object, never LoginAgainScreen or its other siblings.
     */
    object LoginScreen : TelmedexAnalyticsItemId()

    object LoginAgainScreen : TelmedexAnalyticsItemId()

    object LoginVerifyMobileScreen : TelmedexAnalyticsItemId()

    object LoginBiometricScreen : TelmedexAnalyticsItemId()

    object LoginExistingNumberDialog : TelmedexAnalyticsItemId()

    object ForgotPasswordScreen : TelmedexAnalyticsItemId()

    object ConfirmationForgotPasswordScreen : TelmedexAnalyticsItemId()

    object SetNewPasswordScreen : TelmedexAnalyticsItemId()

    /**
     * The Otp dialogs form no subgroup: each extends the base class directly like every other
     * object, so there is no common Otp type to match on.
     */
    object OtpConfirmVerificationDialog : TelmedexAnalyticsItemId()

    object OtpInsertCodeDialog : TelmedexAnalyticsItemId()

    object OtpNewInsertCodeDialog : TelmedexAnalyticsItemId()

    object OtpWrongCodeDialog : TelmedexAnalyticsItemId()

    object OtpSuccessfullyVerifiedDialog : TelmedexAnalyticsItemId()

    object OtpTooManyVerificationDialog : TelmedexAnalyticsItemId()

    object EnrollmentScreen : TelmedexAnalyticsItemId()

    object QuickEnrollmentScreen : TelmedexAnalyticsItemId()

    object TermsAndConditionsDialog : TelmedexAnalyticsItemId()

    object GeneralDataProtectionRegulationDialog : TelmedexAnalyticsItemId()

    object CustomerProfilingDialog : TelmedexAnalyticsItemId()

    object TermsAndConditionsScreen : TelmedexAnalyticsItemId()

    object IncompleteDataScreen : TelmedexAnalyticsItemId()

    object FillIncompleteDataScreen : TelmedexAnalyticsItemId()

    /**
     * Each object is created once, on first access, and takes no constructor arguments, so passing
     * one around never allocates, and == on two of them gives the same answer as ===.
     */
    object MyAccountScreen : TelmedexAnalyticsItemId()

    object BottomAvatarPanelDialog : TelmedexAnalyticsItemId()

    object EditEmployeeIdSuccessConfirmationScreen : TelmedexAnalyticsItemId()

    object EditEmployeeIdFailedConfirmationScreen : TelmedexAnalyticsItemId()

    object FailedSentEmailConfirmationScreen : TelmedexAnalyticsItemId()

    object StatusEmailConfirmationScreen : TelmedexAnalyticsItemId()

    object SuccessEmailConfirmationScreen : TelmedexAnalyticsItemId()

    object FailedEmailConfirmationScreen : TelmedexAnalyticsItemId()

    object SuccessSentEmailConfirmationScreen : TelmedexAnalyticsItemId()

    object EditCustomerGenderScreen : TelmedexAnalyticsItemId()

    object EditCustomerBirthdayScreen : TelmedexAnalyticsItemId()

    object EditCustomerUsernameScreen : TelmedexAnalyticsItemId()

    object EditCustomerFullNameScreen : TelmedexAnalyticsItemId()

    object EditCustomerChangeEmailScreen : TelmedexAnalyticsItemId()

    object EditCustomerCountryScreen : TelmedexAnalyticsItemId()

    object EditCustomerPhoneNumberScreen : TelmedexAnalyticsItemId()

    object EditCustomerSalutationTypeScreen : TelmedexAnalyticsItemId()

    object EditCustomerEmployeeIdScreen : TelmedexAnalyticsItemId()

    object EditCustomerAddressScreen : TelmedexAnalyticsItemId()

    object EditCustomerTermsScreen : TelmedexAnalyticsItemId()

    object EditCustomerCurrencyScreen : TelmedexAnalyticsItemId()

    object EditCustomerNationalityScreen : TelmedexAnalyticsItemId()

    object EditCustomerDynamicAttributeScreen : TelmedexAnalyticsItemId()

    object ChangePasswordScreen : TelmedexAnalyticsItemId()

    object ConfirmationChangePasswordScreen : TelmedexAnalyticsItemId()

    object AddressDeleteScreen : TelmedexAnalyticsItemId()

    object AddressDetailsScreen : TelmedexAnalyticsItemId()

    object AddressSelectScreen : TelmedexAnalyticsItemId()

    object FulfillmentScreen : TelmedexAnalyticsItemId()

    object HomeScreen : TelmedexAnalyticsItemId()

    object OffersAndNewsScreen : TelmedexAnalyticsItemId()

    object OffersListScreen : TelmedexAnalyticsItemId()

    object NewsListScreen : TelmedexAnalyticsItemId()

    object OfferDetailsScreen : TelmedexAnalyticsItemId()

    object CouponDetailsScreen : TelmedexAnalyticsItemId()

    object ConditionsApplyScreen : TelmedexAnalyticsItemId()

    object OffersFiltersScreen : TelmedexAnalyticsItemId()

    object NewsFiltersScreen : TelmedexAnalyticsItemId()

    /**
     * Search and search-result entries are separate identifiers: NewsSearchScreen and
     * NewsSearchResultScreen compare unequal, so a branch that matches one does not cover the
     * other.
     */
    object NewsSearchResultScreen : TelmedexAnalyticsItemId()

    object NewsSearchScreen : TelmedexAnalyticsItemId()

    object OffersSearchScreen : TelmedexAnalyticsItemId()

    object OffersSearchResultScreen : TelmedexAnalyticsItemId()

    object RewardsAndWishlistScreen : TelmedexAnalyticsItemId()

    object RewardsScreen : TelmedexAnalyticsItemId()

    object WishlistScreen : TelmedexAnalyticsItemId()

    object RewardsFilterScreen : TelmedexAnalyticsItemId()

    object RewardsSearchScreen : TelmedexAnalyticsItemId()

    object RewardsSearchResultScreen : TelmedexAnalyticsItemId()

    object RewardsDetailsScreen : TelmedexAnalyticsItemId()

    object MoreScreen : TelmedexAnalyticsItemId()

    object SettingsScreen : TelmedexAnalyticsItemId()

    object PreferencesScreen : TelmedexAnalyticsItemId()

    object MessageBoardScreen : TelmedexAnalyticsItemId()

    object MessageSearchScreen : TelmedexAnalyticsItemId()

    object MessageSearchResultScreen : TelmedexAnalyticsItemId()

    object BasketCheckoutScreen : TelmedexAnalyticsItemId()

    object BasketConfirmationScreen : TelmedexAnalyticsItemId()

    object BasketSummaryScreen : TelmedexAnalyticsItemId()

    /**
     * Declaration order, here or anywhere in the list, carries no meaning at runtime; nothing in
     * this type ranks or sequences the objects.
     */
    object TransactionsScreen : TelmedexAnalyticsItemId()

    object TransactionsDetailsScreen : TelmedexAnalyticsItemId()

    object TransactionsFiltersScreen : TelmedexAnalyticsItemId()

    object TransactionsFiltersSelectTypeScreen : TelmedexAnalyticsItemId()

    object TransactionsSearchResultScreen : TelmedexAnalyticsItemId()

    object TransactionsSearchScreen : TelmedexAnalyticsItemId()

    object BrandsScreen : TelmedexAnalyticsItemId()

    object AllBrandsScreen : TelmedexAnalyticsItemId()

    object FollowedBrandsScreen : TelmedexAnalyticsItemId()

    object AllBrandsFilterScreen : TelmedexAnalyticsItemId()

    object FollowedBrandsFilterScreen : TelmedexAnalyticsItemId()

    object BrandsDetailsScreen : TelmedexAnalyticsItemId()

    object LotteriesScreen : TelmedexAnalyticsItemId()

    object LotteriesListScreen : TelmedexAnalyticsItemId()

    object LotteryEnterCodeScreen : TelmedexAnalyticsItemId()

    object LotteryDetailsScreen : TelmedexAnalyticsItemId()

    object SurveysScreen : TelmedexAnalyticsItemId()

    object SurveyDetailsScreen : TelmedexAnalyticsItemId()

    /**
     * The Family entries mix Bottom...Dialog and ...Screen names, but as elsewhere the prefix and
     * suffix are naming only, not structure.
     */
    object FamilyListScreen : TelmedexAnalyticsItemId()

    object FamilyMemberListScreen : TelmedexAnalyticsItemId()

    object BottomFamilyMemberDialog : TelmedexAnalyticsItemId()

    object FamilyInviteMemberListScreen : TelmedexAnalyticsItemId()

    object BottomFamilySentInvitationDialog : TelmedexAnalyticsItemId()

    object BottomFamilyReceivedInvitationDialog : TelmedexAnalyticsItemId()

    object LeaveFamilyScreen : TelmedexAnalyticsItemId()

    object FamilyMemberDetailsScreen : TelmedexAnalyticsItemId()

    object SentInvitationDetailsScreen : TelmedexAnalyticsItemId()

    object ReceivedInvitationDetailsScreen : TelmedexAnalyticsItemId()

    object InvitationMemberDetailsScreen : TelmedexAnalyticsItemId()

    object ContactScreen : TelmedexAnalyticsItemId()

    object SendMessageScreen : TelmedexAnalyticsItemId()

    object FaqScreen : TelmedexAnalyticsItemId()

    object ChangeContactCountryScreen : TelmedexAnalyticsItemId()

    object LocationsScreen : TelmedexAnalyticsItemId()

    object LocationDetailsScreen : TelmedexAnalyticsItemId()

    /**
     * This is the only entry whose name carries the Telmedex prefix; otherwise it is an ordinary
     * subclass with no extra members.
     */
    object TelmedexLocationDetailsMapDialog : TelmedexAnalyticsItemId()

    object LocationsFilterScreen : TelmedexAnalyticsItemId()

    object LocationsSearchScreen : TelmedexAnalyticsItemId()

    object LocationsSelectBrandsScreen : TelmedexAnalyticsItemId()

    /**
     * This is the last declared subclass. A new identifier goes inside the closing brace below as
     * another object extending TelmedexAnalyticsItemId.
     */
    object ResponsysScreen : TelmedexAnalyticsItemId()

}
