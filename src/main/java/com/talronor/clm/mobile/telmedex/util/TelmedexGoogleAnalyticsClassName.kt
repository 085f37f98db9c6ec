/*
 * Holds a fixed catalogue of screen descriptors. Each one is a Kotlin Pair: the first string is a
 * spaced, human-readable label and the second is a CamelCase screen identifier. The object is a
 * singleton, so every val is created once, when the object is first accessed, and is then shared
 * by all readers. Pair is immutable and its strings cannot change. Readers take .first or .second,
 * or destructure with val (label, id) = ..., and no call order is needed. Neither half is unique
 * on its own across the catalogue, so code that keys on one string alone can merge distinct
 * entries.
 */
package com.talronor.clm.mobile.telmedex.util

/**
 * These are plain val rather than const val because const only allows primitives and String.
 * Renaming a constant changes neither string, while editing a string changes the value every
 * reader of that constant receives.
 */
object TelmedexGoogleAnalyticsClassName {
    /**
     * Parent entry for the walkthrough. The five numbered steps that follow have labels
     * "Onboarding step 1" to "Onboarding step 5". Their ids use a different prefix from this
     * parent's id, so a step id cannot be formed by appending to ONBOARDING.second.
     */
    val ONBOARDING = Pair("Onboarding", "TelmedexWalkthroughScreen")
    val ONBOARDING_STEP_1 = Pair("Onboarding step 1", "AlshayaWalkthroughStep1Screen")
    val ONBOARDING_STEP_2 = Pair("Onboarding step 2", "AlshayaWalkthroughStep2Screen")
    val ONBOARDING_STEP_3 = Pair("Onboarding step 3", "AlshayaWalkthroughStep3Screen")
    val ONBOARDING_STEP_4 = Pair("Onboarding step 4", "AlshayaWalkthroughStep4Screen")
    val ONBOARDING_STEP_5 = Pair("Onboarding step 5", "AlshayaWalkthroughStep5Screen")
    val AUTHENTICATE = Pair("Authenticate", "TelmedexSignUpScreen")
    val LOGIN = Pair("Login", "TelmedexLoginScreen")
    /**
     * Both halves differ from CUSTOMER_PROFILE_CHANGE_PASSWORD, so the link-driven password change
     * and the profile password change stay distinguishable by label and by id alike.
     */
    val URI_CHANGE_PASSWORD = Pair("Change password from link", "TelmedexChangePasswordLinkScreen")
    val ENROLL = Pair("Enrollment", "TelmedexEnrollScreen")
    val ENROLL_CREDENTIALS = Pair("Enrollment credentials", "TelmedexEnrollCredentialsScreen")
    val ENROLL_PERSONAL_DATA = Pair("Enrollment personal enrollData","TelmedexEnrollPersonalDataScreen")
    val ENROLL_LOYALTY = Pair("Enrollment loyalty", "TelmedexEnrollLoyaltyScreen")
    val ENROLL_PERMISSIONS = Pair("Enrollment permissions", "TelmedexEnrollPermissionsScreen")
    val FORGOT_PASSWORD = Pair("Forgot password", "TelmedexForgotPasswordScreen")
    val FORGOT_PASSWORD_SUCCESS = Pair("Forgot password success", "TelmedexForgotPasswordSuccessScreen")
    val RESEND_ACTIVATION = Pair("Resend activation", "TelmedexResendActivationScreen")
    val RESEND_ACTIVATION_SUCCESS = Pair("Resend activation success", "TelmedexResendActivationSuccessScreen")
    val LOYALTY_CARDS = Pair("Loyalty cards", "TelmedexLoyaltyCardsScreen")
    val LOYALTY_CARDS_PHYSICAL = Pair("Loyalty card physical", "TelmedexLoyaltyCardsPhysicalScreen")
    val LOYALTY_CARDS_VIRTUAL = Pair("Loyalty card virtual", "TelmedexLoyaltyCardsVirtualScreen")
    /**
     * The label says "quick preview" while the constant and the id say Simple, so searching for
     * the label text will not find this constant by name.
     */
    val LOYALTY_CARDS_VIRTUAL_SIMPLE = Pair("Loyalty card virtual quick preview", "TelmedexLoyaltyCardsVirtualSimpleScreen")
    val LOYALTY_CARDS_LINK = Pair("Loyalty card link", "TelmedexLoyaltyCardsLinkScreen")
    val LOYALTY_CARDS_LINK_SUCCESS = Pair("Loyalty card link success", "TelmedexLoyaltyCardsLinkSuccessScreen")
    val LOYALTY_CARDS_REQUEST = Pair("Loyalty card request", "TelmedexLoyaltyRequestScreen")
    val LOYALTY_CARDS_REQUEST_SUCCESS = Pair("Loyalty card request success", "TelmedexLoyaltyRequestSuccessScreen")
    val LOYALTY_CARDS_SCANNER = Pair("Loyalty card scanner", "TelmedexLoyaltyScannerScreen")
    val CONTACT_FORM = Pair("Contact form", "TelmedexContactFormScreen")
    val CONTACT_FORM_SUCCESS = Pair("Contact form success", "TelmedexContactFormSuccessScreen")
    val COUPONS_LIST = Pair("Coupons list", "TelmedexCouponsListScreen")
    val COUPONS_DETAILS = Pair("Coupon details","TelmedexCouponDetailsScreen")
    val VOUCHERS_LIST = Pair("Vouchers list", "TelmedexVouchersListScreen")
    val VOUCHERS_DETAILS = Pair("Voucher details","TelmedexVoucherDetailsScreen")
    val HOME_SCREEN = Pair("Home screen", "TelmedexHomeScreen")
    val INITIAL_LOADING = Pair("Initial loading", "TelmedexInitialLoadingScreen")
    /**
     * Labels do not always repeat the words of the constant or of the name string. This one reads
     * "Invitation share", and WRITE_REVIEW pairs with "TelmedexRatingScreen". Neither part can be
     * built from the constant name.
     */
    val MEMBER_GET_MEMBER = Pair("Invitation share", "TelmedexMemberGetMemberScreen")
    val LANGUAGE_SELECTION = Pair("Language selection", "TelmedexLanguageSelectionScreen")
    val MENU_MAIN = Pair("Menu main", "TelmedexMenuMainScreen")
    val MENU_LOYALTY = Pair("Menu loyalty", "TelmedexMenuLoyaltyScreen")
    val MENU_MORE = Pair("Menu more", "TelmedexMenuMoreScreen")
    val OFFERS_LIST = Pair("Offers list", "TelmedexOffersListScreen")
    /**
     * Word order in this group's ids is not uniform. ALL gives OffersListAll, while MY gives
     * OffersMyList and NEARBY gives OffersNearbyList. Ids here must be copied as written, not
     * assembled from a pattern.
     */
    val OFFERS_LIST_ALL = Pair("Offers all list", "TelmedexOffersListAllScreen")
    val OFFERS_LIST_MY = Pair("Offers my list", "TelmedexOffersMyListScreen")
    val OFFERS_LIST_NEARBY = Pair("Offers nearby list", "TelmedexOffersNearbyListScreen")
    /**
     * The ids put the qualifier before the noun (AllBrandList, FollowedBrandList), while the
     * constant names put it after (BRANDS_LIST, BRANDS_FOLLOWED_LIST).
     */
    val BRANDS_LIST = Pair("Brands list", "TelmedexAllBrandListScreen")
    val BRANDS_FOLLOWED_LIST = Pair("Brands followed list", "TelmedexFollowedBrandListScreen")
    val OFFERS_DETAILS = Pair("Offer deatils", "TelmedexOfferDetailsScreen")
    val OFFERS_CONDITIONS_APPLY = Pair("Conditions apply", "TelmedexConditionsAppyScreen")
    val BRANDS_DETAILS = Pair("Brands deatils", "TelmedexBrandsDetailsScreen")
    val CUSTOMER_PROFILE_EDIT = Pair("Customer profile edit", "TelmedexCustomerProfileEditScreen")
    val CUSTOMER_PROFILE_CHANGE_EMAIL = Pair("Customer profile change email", "TelmedexCustomerProfileChangeEmailScreen")
    val CUSTOMER_PROFILE_CHANGE_EMAIL_SUCCESS = Pair("Customer profile change email success", "TelmedexCustomerProfileChangeEmailSuccessScreen")
    val CUSTOMER_PROFILE_CHANGE_PASSWORD = Pair("Customer profile change password", "TelmedexCustomerProfileChangePasswordScreen")
    val CUSTOMER_PROFILE_CHANGE_PASSWORD_SUCCESS = Pair("Customer profile change password success", "TelmedexCustomerProfileChangePasswordSuccessScreen")
    val CUSTOMER_PROFILE_BIOMETRIC_PERMISSION = Pair("Customer profile biometric persmission", "TelmedexCustomerProfileBiometricPermissionScreen")
    val REWARDS_LIST = Pair("Rewards list", "TelmedexRewardListScreen")
    val REWARDS_DETAILS = Pair("Reward details", "TelmedexRewardDetailsScreen")
    /**
     * This id ends without the Screen suffix that most other ids carry, so matching or stripping
     * by that suffix skips this entry.
     */
    val REWARDS_REDEMPTION_SUCCESS = Pair("Reward redemption success", "TelmedexRewardRedemptionSuccess")
    val TRANSACTIONS_LIST = Pair("Transactions list", "TelmedexTransactionsListScreen")
    val TRANSACTIONS_FILTERS = Pair("Transactions filters", "TelmedexTransactionsFiltersScreen")
    val TRANSACTIONS_DETAILS = Pair("Transactions details", "TelmedexTransactionDetailsScreen")
    val TRANSACTIONS_PAYMENT_DETAILS = Pair("Transactions payment details", "TelmedexPaymentTransactionDetailsScreen")
    /**
     * TRANSACTIONS_DETAILS, TRANSACTIONS_DETAILS_REDEMPTION and TRANSACTIONS_DETAILS_SALE all have
     * the first value "Transactions details". Their ids differ, so a map keyed by .first would
     * keep only one of the three, while a map keyed by .second keeps all three.
     */
    val TRANSACTIONS_DETAILS_REDEMPTION = Pair("Transactions details", "TelmedexTransactionDetailsRedemptionScreen")
    val TRANSACTIONS_DETAILS_SALE = Pair("Transactions details", "TelmedexTransactionDetailsSaleScreen")
    val TRANSFER_POINTS = Pair("Transfer points", "TelmedexTransferPointsScreen")
    val TRANSFER_POINTS_SUCCESS = Pair("Transfer points success", "TelmedexTransferPointsSuccessScreen")
    val TERMS_AND_CONDITIONS = Pair("Terms and conditions", "TelmedexTermsAndConditionsScreen")
    /**
     * These two ids place B2C or B2B after the Screen suffix and use a different prefix from the
     * rest. Their labels add "Payment" in front of "terms and conditions", which keeps them apart
     * from TERMS_AND_CONDITIONS.
     */
    val TERMS_AND_CONDITIONS_B2C = Pair("Payment B2C terms and conditions", "AlshayaTermsAndConditionsScreenB2C")
    val TERMS_AND_CONDITIONS_B2B = Pair("Payment B2B terms and conditions", "AlshayaTermsAndConditionsScreenB2B")
    val PRIVACY_POLICY = Pair("Privacy policy", "TelmedexPrivacyPolicyScreen")
    val QA_WEB_COMPONENT = Pair("Questions and Answers", "TelmedexQuestionsAndAnswersScreen")
    val PARTNERS_WEB_COMPONENT = Pair("Partners", "TelmedexPartnersScreen")
    val HELP_LIST_CATEGORIES = Pair("Help list of categories", "TelmedexHelpListCategoriesScreen")
    val HELP_LIST_ARTICLES = Pair("Help list of articles", "TelmedexHelpListArticlesScreen")
    val HELP_ARTICLE = Pair("Help article", "TelmedexHelpArticleScreen")
    val HELP_SEARCH = Pair("Help search", "TelmedexHelpSearchScreen")
    val LOCATIONS_MAP = Pair("Locations map", "TelmedexLocationsMapScreen")
    val LOCATIONS_SEARCH = Pair("Locations search", "TelmedexLocationsSearchScreen")
    val LOCATIONS_DETAILS = Pair("Location details", "TelmedexLocationDetailsScreen")
    val LOCATIONS_DETECTION = Pair("Location detection", "TelmedexLocationDetectionScreen")
    val LOCATIONS_PICKER = Pair("Location picker", "TelmedexLocationPickerScreen")
    val JOURNEY_PLANNER = Pair("Journey planner", "TelmedexJourneyPlannerScreen")
    val JOURNEY_PLANNER_PICKER = Pair("Journey planner place picker", "TelmedexJourneyPlannerPickerScreen")
    val JOURNEY_PLANNER_MAP = Pair("Joruney planner map", "TelmedexJourneyPlannerMapScreen")
    val STATION_DETECTION_CHECKING_POSITION = Pair("Station detection checking position", "TelmedexStationDetectionCheckingPositionScreen")
    val STATION_DETECTION_SELECT_STATION = Pair("Station detection select your station", "TelmedexStationDetectionSelectStationScreen")
    val STATION_DETECTION_NOT_AT_STATION = Pair("Station detection not at station", "TelmedexStationDetectionNotAtStationScreen")
    val STATION_DETECTION_FAILED = Pair("Station detection failed", "TelmedexStationDetectionFailedScreen")
    /**
     * The labels spell POT in capitals while the ids write Pot. Any comparison between a label and
     * an id is therefore case-sensitive here.
     */
    val VIRTUAL_POT = Pair("Virtual POT", "TelmedexVirtualPotScreen")
    val VIRTUAL_POT_DETAILS = Pair("Virtual POT details", "TelmedexVirtualPotDetailsScreen")
    val VIRTUAL_POT_SUCCESS = Pair("Virtual POT success", "TelmedexVirtualPotSuccessScreen")
    val VIRTUAL_POT_FAIL = Pair("Virtual POT failed", "TelmedexVirtualPotFailScreen")
    /**
     * Every label in this run begins with "Outdoor payment" followed by a status word.
     * PAYMENT_FINISHED is labelled "success" rather than "finished", so the label word does not
     * always match the constant suffix.
     */
    val PAYMENT = Pair("Outdoor payment", "TelmedexPaymentScreen")
    val PAYMENT_CHECK_TRANSACTION = Pair("Outdoor payment check transaction", "TelmedexPaymentCheckTransactionScreen")
    val PAYMENT_STATUS = Pair("Outdoor payment status", "TelmedexPaymentStatusScreen")
    val PAYMENT_FINISHED = Pair("Outdoor payment success", "TelmedexPaymentFinishedScreen")
    val PAYMENT_PENDING = Pair("Outdoor payment pending", "TelmedexPaymentPendingScreen")
    val PAYMENT_AUTHORIZED = Pair("Outdoor payment authorized", "TelmedexPaymentAuthorizedScreen")
    val PAYMENT_UNCOMPLETED = Pair("Outdoor payment uncompleted", "TelmedexPaymentUncompletedScreen")
    val PAYMENT_FAILED = Pair("Outdoor payment failed", "TelmedexPaymentFailedScreen")
    val PAYMENT_ABORTED = Pair("Outdoor payment aborted", "TelmedexPaymentAbortedScreen")
    /**
     * The payment-method labels do not carry "Outdoor". PAYMENT_METHODS_SELECT is labelled just
     * "Payment", which differs from PAYMENT's "Outdoor payment", so the two never share a label.
     */
    val PAYMENT_METHODS = Pair("Payment method details", "TelmedexPaymentMethodsScreen")
    val PAYMENT_METHODS_SELECT = Pair("Payment", "TelmedexSelectPaymentMethodScreen")
    /**
     * The debit and credit labels differ only in the words debit and credit, and both say B2C.
     * PAYMENT_METHODS_CREDIT_CARD_CONFIRMATION is labelled "Add B2C payment method success", which
     * names neither card type.
     */
    val PAYMENT_METHODS_DEBIT_CARD = Pair("Add B2C debit payment method", "TelmedexAddDebitCardScreen")
    val PAYMENT_METHODS_CREDIT_CARD = Pair("Add B2C credit payment method", "TelmedexAddCreditCardScreen")
    /**
     * The fleet-card entries are labelled B2B, pairing with the B2B terms entry above. The B2C
     * entries pair with the B2C terms entry.
     */
    val PAYMENT_METHODS_FLEET_CARD = Pair("Add B2B payment method", "TelmedexAddFleetCardScreen")
    val PAYMENT_METHODS_CREDIT_CARD_CONFIRMATION = Pair("Add B2C payment method success", "TelmedexPaymentMethodsCreditCardConfirmationScreen")
    val PAYMENT_METHODS_FLEET_CARD_CONFIRMATION = Pair("Add B2B payment method success", "TelmedexPaymentMethodsFleetCardConfirmationScreen")
    val ROOTED_DEVICE = Pair("Detected rooted device", "TelmedexRootedDeviceScreen")
    val WRITE_REVIEW = Pair("Write a review", "TelmedexRatingScreen")
    /**
     * The three badge tabs share the id TelmedexBadgesScreen, and only the label tells them apart.
     * For example, BADGES_TAB_ACHIEVED.second == BADGES_TAB_AVAILABLE.second is true, while their
     * firsts "Badges achieved" and "Badges available" differ.
     */
    val BADGES_TAB_ALL = Pair("Badges all", "TelmedexBadgesScreen")
    val BADGES_TAB_ACHIEVED = Pair("Badges achieved", "TelmedexBadgesScreen")
    val BADGES_TAB_AVAILABLE = Pair("Badges available", "TelmedexBadgesScreen")
    /**
     * BADGE_DETAILS and BADGES_FILTERS have ids of their own, unlike the three tabs above them.
     */
    val BADGE_DETAILS = Pair("Badge details", "TelmedexBadgeDetailsScreen")
    val BADGES_FILTERS = Pair("Badges filters", "TelmedexBadgesFiltersScreen")
    /**
     * The constant name ends in _SCREEN, as HOME_SCREEN and WALLET_SCREEN do, while most constants
     * here do not. That suffix in a name has no bearing on either string.
     */
    val UNLOCKED_DEVICE_SCREEN = Pair("Unlocked device screen", "TelmedexUnlockedDeviceScreen")
    /**
     * WALLET_SCREEN's label is the single word "Wallet", so label length gives no hint of where an
     * entry sits in the catalogue.
     */
    val WALLET_SCREEN = Pair("Wallet", "TelmedexWalletScreen")
}
