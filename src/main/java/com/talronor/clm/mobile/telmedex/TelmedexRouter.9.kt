package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract.TelmedexMessageBoardRoute
import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract.TelmedexMessageBoardRoute.TelmedexMessageDetailsRoute
import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract.TelmedexMessageBoardRoute.TelmedexMessageSearchRoute
import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract.TelmedexMessageBoardRoute.TelmedexSearchMessageSearchResultRoute
import com.talronor.clm.mobile.telmedex.communication.TelmedexMessageBoardContract.TelmedexMessageBoardRoute.TelmedexSearchMessageToDetailsRoute
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract.TelmedexCouponRoutes
import com.talronor.clm.mobile.telmedex.household.HouseholdContract.FamilyRoute
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMemberRoutes
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMyAccountRoute
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract.TelmedexOffersRoutes
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpScreenRoute
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpScreenRoute.TelmedexOtpTooManyVerificationRoute
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpScreenRoute.TelmedexOtpVerificationCodeRoute
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpScreenRoute.TelmedexOtpVerificationSuccessRoute
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOtpScreenRoute.TelmedexOtpVerificationWrongCodeRoute
import com.talronor.clm.mobile.telmedex.settings.TelmedexSettingsContract.TelmedexSettingsRoute
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.BaseRouter
import java.io.Serializable

// Turns incoming route objects into navigator calls for coupon, offer, message board,
// family, one-time password, settings and account screens.
class TelmedexRouter(
    private val context: NavigatorContext,
    private val saveCountryCase: SaveCountryCase,
    private val getCountryCase: GetCountryCase,
    private val getAuthTokenCase: GetAuthTokenCase,
    private val haveToSelectCountryCase: HaveToSelectCountryCase,
    private val haveToLoginCase: HaveToLoginCase,
    saveUser: SaveUser,
) : BaseRouter(saveUser) {

    /**
     * One navigator is built from the context and used for every route in this router.
     */
    private val navigator: Architecture.Navigator<TelmedexScreen> = TelmedexNavigator(context)

    /**
     * Coupon details can close two screens or open offer conditions or brand details. Routes it
     * does not list are ignored.
     */
    private fun navigateFromCouponDetailsScreen(args: Serializable?) {
        when (args) {
            is TelmedexCouponRoutes.TelmedexCardViewRouteWithoutBackstack -> {
                // Two screens are popped and nothing new is opened. The call does not return here,
                // so the args still go on to the offers check below.
                navigator.popBackstack()
                navigator.popBackstack()
            }

        }

        // Null and any args that are not offer routes fall through with no navigation.
        if (args is TelmedexOffersRoutes) {

            when (args) {
                is TelmedexOffersRoutes.TelmedexOfferDetailsToConditionsApplyRoute -> navigator.navigate(
                    OFFERS_CONDITIONS_APPLY_SCREEN,
                    args.appliedConditions
                )

                is TelmedexOffersRoutes.TelmedexOffersPartnerRoute -> navigator.navigate(
                    BRANDS_DETAILS_SCREEN,
                    args.partnerCode
                )
            }
        }
    }

    /**
     * Message details can be reached from the board or from search results. Both pass a message id
     * to the same screen.
     */
    private fun navigateFromMessageBoard(args: Serializable?) {
        if (args is TelmedexMessageBoardRoute) {
            when (args) {
                is TelmedexMessageDetailsRoute -> navigator.navigate(
                    MESSAGE_DETAILS_SCREEN,
                    args.id
                )

                is TelmedexSearchMessageToDetailsRoute -> navigator.navigate(
                    MESSAGE_DETAILS_SCREEN,
                    args.messageId
                )

                // This route is matched by equality rather than `is` and carries no data, so the
                // search screen opens with no argument.
                TelmedexMessageSearchRoute -> navigator.navigate(MESSAGE_BOARD_SEARCH_SCREEN)

                is TelmedexSearchMessageSearchResultRoute -> navigator.navigate(
                    MESSAGE_BOARD_SEARCH_RESULT_SCREEN,
                    args.query
                )
            }
        }
    }

    /**
     * Every family route except MemberRoute passes an id or transfer value. MemberRoute opens the
     * invite screen with no argument.
     */
    private fun navigateFromFamilyList(args: Serializable?) {
        if (args is FamilyRoute) {
            when (args) {
                is FamilyRoute.AccountDetailRoute -> navigator.navigate(
                    FAMILY_MEMBER_DETAILS_SCREEN,
                    args.id
                )

                is FamilyRoute.LeaveRoute -> navigator.navigate(
                    FAMILY_LEAVE_MEMBER_SCREEN,
                    args.transfer
                )

                is FamilyRoute.RemoveMemberRoute -> navigator.navigate(
                    FAMILY_REMOVE_MEMBER_SCREEN,
                    args.transfer
                )

                is FamilyRoute.MemberRoute -> navigator.navigate(FAMILY_INVITE_MEMBER_SCREEN)

                is FamilyRoute.ReceivedInvitationDetailsRoute -> navigator.navigate(
                    FAMILY_RECEIVED_INVITATION_DETAILS_SCREEN,
                    args.id
                )

                is FamilyRoute.SentInvitationDetailsRoute -> navigator.navigate(
                    FAMILY_SENT_INVITATION_DETAILS_SCREEN,
                    args.id
                )

                is FamilyRoute.TransactionRoute -> navigator.navigate(
                    TRANSACTIONS_SCREEN,
                    args.id
                )
            }
        }
    }

    /**
     * Each OTP outcome passes its transfer value unchanged to its own screen. Args that are not
     * OTP routes are ignored.
     */
    private fun navigateAfterOtp(args: Serializable?) {
        if (args is TelmedexOtpScreenRoute) {
            when (args) {
                is TelmedexOtpVerificationCodeRoute -> navigator.navigate(
                    OTP_VERIFICATION_SCREEN,
                    args.transfer
                )

                is TelmedexOtpVerificationSuccessRoute -> navigator.navigate(
                    OTP_VERIFICATION_SUCCESS_SCREEN,
                    args.transfer
                )

                is TelmedexOtpVerificationWrongCodeRoute -> navigator.navigate(
                    OTP_VERIFICATION_WRONG_CODE_SCREEN,
                    args.transfer
                )

                is TelmedexOtpTooManyVerificationRoute -> navigator.navigate(
                    OTP_VERIFICATION_TOO_MANY_VERIFICATION_SCREEN,
                    args.transfer
                )
            }
        }
    }

    private fun navigateAfterSettings(args: Serializable?) {
        // Null and other values match no branch and are ignored.
        when (args) {
            is TelmedexSettingsRoute.PREFERENCES_ROUTE -> navigator.navigate(PREFERENCES_SCREEN)
            is TelmedexSettingsRoute.ChangeLanguageRoute -> navigator.navigate(HOME_SCREEN)
            is TelmedexSettingsRoute.DeleteAccountRoute -> navigator.navigate(DELETE_ACCOUNT_SCREEN)
        }
    }

    /**
     * Most field routes open one shared edit screen. They pass their own route object as the
     * argument, so that screen can tell which route opened it. Addresses, password and settings
     * open dedicated screens with no argument.
     */
    private fun navigateAfterMyAccount(args: Serializable?) {

        // Branch order matters. Each field route must come before the catch-all `is
        // TelmedexMyAccountRoute` branch, or that branch would swallow it. Anything that is neither
        // an account nor a member route, including null, reaches the else branch.
        when (args) {
            is TelmedexMyAccountRoute.FULLNAME_ROUTE -> navigator.navigate(
                EDIT_CUSTOMER_SCREEN,
                TelmedexMyAccountRoute.FULLNAME_ROUTE
            )

            is TelmedexMyAccountRoute.GENDER_ROUTE -> navigator.navigate(
                EDIT_CUSTOMER_SCREEN,
                TelmedexMyAccountRoute.GENDER_ROUTE
            )

            is TelmedexMyAccountRoute.BIRTHDAY_ROUTE -> navigator.navigate(
                EDIT_CUSTOMER_SCREEN,
                TelmedexMyAccountRoute.BIRTHDAY_ROUTE
            )

            is TelmedexMyAccountRoute.SALUTION_TYPE_ROUTE -> navigator.navigate(
                EDIT_CUSTOMER_SCREEN,
                TelmedexMyAccountRoute.SALUTION_TYPE_ROUTE
            )

            is TelmedexMyAccountRoute.NATIONALITY_ROUTE -> navigator.navigate(
                EDIT_CUSTOMER_SCREEN,
                TelmedexMyAccountRoute.NATIONALITY_ROUTE
            )

            is TelmedexMyAccountRoute.CURRENCY_ROUTE -> navigator.navigate(
                EDIT_CUSTOMER_SCREEN,
                TelmedexMyAccountRoute.CURRENCY_ROUTE
            )

            is TelmedexMyAccountRoute.PHONE_NUMBER_ROUTE -> navigator.navigate(
                EDIT_CUSTOMER_SCREEN,
                TelmedexMyAccountRoute.PHONE_NUMBER_ROUTE
            )

            is TelmedexMyAccountRoute.EMPLOYEEID_ROUTE -> navigator.navigate(
                EDIT_CUSTOMER_SCREEN,
                TelmedexMyAccountRoute.EMPLOYEEID_ROUTE
            )

            is TelmedexMyAccountRoute.ADDRESSES_ROUTE -> navigator.navigate(ADDRESS_SELECT_SCREEN)
            is TelmedexMyAccountRoute.CHANGE_PASSWORD_ROUTE -> navigator.navigate(CHANGE_PASSWORD_SCREEN)
            is TelmedexMyAccountRoute.CHANGE_EMAIL_ROUTE -> navigator.navigate(
                EDIT_CUSTOMER_SCREEN,
                TelmedexMyAccountRoute.CHANGE_EMAIL_ROUTE
            )

            is TelmedexMyAccountRoute.SETTINGS_ROUTE -> navigator.navigate(SETTINGS_SCREEN)

            is TelmedexMyAccountRoute.COUNTRY_ROUTE -> navigator.navigate(
                EDIT_CUSTOMER_SCREEN,
                TelmedexMyAccountRoute.COUNTRY_ROUTE
            )

            // Other account routes are ignored
            is TelmedexMyAccountRoute -> Unit

            is TelmedexMemberRoutes -> {
                // Object routes match by equality. Routes that carry a token match with `is`.
                // Member routes not listed here cause no navigation.
                when (args) {
                    TelmedexMemberRoutes.TelmedexMyAccountToWalkthroughRoute,
                    TelmedexMemberRoutes.TelmedexEditCustomerToLoginRoute -> {
                        // Both routes share this path. Login is requested first and
                        // restartNavigator is called after it, so the two calls must stay in this
                        // order.
                        navigator.navigate(LOGIN_SCREEN)
                        restartNavigator()
                    }
                    TelmedexMemberRoutes.TelmedexMyAccountToHomeRoute -> navigator.navigate(
                        HOME_SCREEN
                    )
                    TelmedexMemberRoutes.TelmedexMyAccountToSuccessSentEmailConfirmationRoute -> navigator.navigate(
                        SUCCESS_SENT_EMAIL_CONFIRMATION_SCREEN
                    )
                    TelmedexMemberRoutes.TelmedexMyAccountToErrorSentEmailConfirmationRoute -> navigator.navigate(
                        FAILED_SENT_EMAIL_CONFIRMATION_SCREEN
                    )
                    // This uses the same screen as the plain error route, but adds "EXCEEDED" as
                    // its argument. The plain error route sends no argument, and this value is the
                    // only thing that tells the two cases apart.
                    TelmedexMemberRoutes.TelmedexMyAccountToErrorSentEmailExceededConfirmationRoute -> navigator.navigate(
                        FAILED_SENT_EMAIL_CONFIRMATION_SCREEN,
                        "EXCEEDED"
                    )
                    TelmedexMemberRoutes.TelmedexStatusEmailConfirmationToSuccessEmailConfirmationRoute -> navigator.navigate(
                        SUCCESS_EMAIL_CONFIRMATION_SCREEN
                    )
                    is TelmedexMemberRoutes.TelmedexStatusEmailConfirmationToLoginRoute -> navigator.navigate(
                        LOGIN_SCREEN,
                        args.token
                    )
                    is TelmedexMemberRoutes.TelmedexStatusEmailConfirmationToFailedEmailConfirmationRoute -> navigator.navigate(
                        FAILED_EMAIL_CONFIRMATION_SCREEN,
                        args.token
                    )
                    // Success and failure of email confirmation both lead back to customer
                    // details.
                    TelmedexMemberRoutes.TelmedexSuccessEmailConfirmationToMyAccountRoute,
                    TelmedexMemberRoutes.TelmedexFailedEmailConfirmationToMyAccountRoute,
                    -> {
                        navigator.navigate(
                            CUSTOMER_DETAILS_SCREEN
                        )
                    }
                    // The employee ID outcomes open separate success and failure screens with no
                    // argument.
                    TelmedexMemberRoutes.TelmedexEditCustomerToConfirmationSuccessEmployeeIdRoute -> {
                        navigator.navigate(
                            EMPLOYEE_ID_CONFIRMATION_SUCCESS_SCREEN
                        )
                    }
                    TelmedexMemberRoutes.TelmedexEditCustomerToConfirmationFailedEmployeeIdRoute -> {
                        navigator.navigate(
                            EMPLOYEE_ID_CONFIRMATION_FAILED_SCREEN
                        )
                    }
                }
            }
            else -> {
                // Any other value, null included, goes to the edit screen unchanged as its
                // argument.
                navigator.navigate(EDIT_CUSTOMER_SCREEN, args)
            }

        }
    }
}
