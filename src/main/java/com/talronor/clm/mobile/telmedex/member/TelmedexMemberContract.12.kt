package com.talronor.clm.mobile.telmedex.member

import com.talronor.clm.mobile.telmedex.member.data.TelmedexMyAccoundDetailsRecordTag
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import java.io.Serializable

interface TelmedexMemberContract {


    /**
     * Routes are Serializable so they can be passed inside navigation arguments. A deserialized
     * plain object is a new instance, so match routes with `is` rather than by identity.
     */
    sealed class TelmedexMemberRoutes : Serializable {
        object TelmedexIncompleteProfileToLoginRoute: TelmedexMemberRoutes()
        object TelmedexFillIncompleteProfileToLoginRoute: TelmedexMemberRoutes()
        object TelmedexEditCustomerToLoginRoute: TelmedexMemberRoutes()
        object TelmedexMyAccountToWalkthroughRoute: TelmedexMemberRoutes()
        object TelmedexIncompleteProfileToFillIncompleteProfileRoute: TelmedexMemberRoutes()
        object TelmedexMyAccountToSuccessSentEmailConfirmationRoute: TelmedexMemberRoutes()
        object TelmedexMyAccountToErrorSentEmailConfirmationRoute: TelmedexMemberRoutes()

        object TelmedexMyAccountToErrorSentEmailExceededConfirmationRoute: TelmedexMemberRoutes()
        object TelmedexStatusEmailConfirmationToSuccessEmailConfirmationRoute: TelmedexMemberRoutes()
        /**
         * A class rather than an object because each instance carries its own token.
         */
        class TelmedexStatusEmailConfirmationToFailedEmailConfirmationRoute(val token: String): TelmedexMemberRoutes()
        class TelmedexStatusEmailConfirmationToLoginRoute(val token: String): TelmedexMemberRoutes()
        object TelmedexMyAccountToHomeRoute: TelmedexMemberRoutes()
        object TelmedexSuccessEmailConfirmationToMyAccountRoute: TelmedexMemberRoutes()
        object TelmedexFailedEmailConfirmationToMyAccountRoute: TelmedexMemberRoutes()
        object TelmedexEditCustomerToConfirmationSuccessEmployeeIdRoute: TelmedexMemberRoutes()
        object TelmedexEditCustomerToConfirmationFailedEmployeeIdRoute: TelmedexMemberRoutes()
        object TelmedexFillIncompleteProfileToHomeRoute: TelmedexMemberRoutes()
    }

    /**
     * Each field route is tied to exactly one record tag through routeDetails. Routes that stand
     * for no account field leave it null.
     */
    sealed class TelmedexMyAccountRoute(
        val routeDetails: TelmedexMyAccoundDetailsRecordTag? = null,
        dynamicAttribute: String? = ""
    ) : Serializable {
        object EMPLOYEEID_ROUTE : TelmedexMyAccountRoute(routeDetails = TelmedexMyAccoundDetailsRecordTag.EMPLOYEEID)
        object FULLNAME_ROUTE : TelmedexMyAccountRoute (routeDetails = TelmedexMyAccoundDetailsRecordTag.FULL_NAME)
        object GENDER_ROUTE : TelmedexMyAccountRoute(routeDetails = TelmedexMyAccoundDetailsRecordTag.GENDER)
        object BIRTHDAY_ROUTE : TelmedexMyAccountRoute(routeDetails = TelmedexMyAccoundDetailsRecordTag.BIRTHDAY)
        object NATIONALITY_ROUTE : TelmedexMyAccountRoute(routeDetails = TelmedexMyAccoundDetailsRecordTag.NATIONALITY)
        object CURRENCY_ROUTE : TelmedexMyAccountRoute(routeDetails = TelmedexMyAccoundDetailsRecordTag.CURRENCY)
        object CHANGE_PASSWORD_ROUTE : TelmedexMyAccountRoute(routeDetails = TelmedexMyAccoundDetailsRecordTag.CHANGE_PASSWORD)
        object CHANGE_EMAIL_ROUTE : TelmedexMyAccountRoute(routeDetails = TelmedexMyAccoundDetailsRecordTag.CHANGE_EMAIL)
        object PHONE_NUMBER_ROUTE : TelmedexMyAccountRoute(routeDetails = TelmedexMyAccoundDetailsRecordTag.PHONE_NUMBER)
        object SALUTION_TYPE_ROUTE : TelmedexMyAccountRoute(routeDetails = TelmedexMyAccoundDetailsRecordTag.SALUTION_TYPE)
        object ADDRESSES_ROUTE : TelmedexMyAccountRoute(routeDetails = TelmedexMyAccoundDetailsRecordTag.ADDRESSES)
        object COUNTRY_ROUTE : TelmedexMyAccountRoute(routeDetails = TelmedexMyAccoundDetailsRecordTag.COUNTRY)

        /**
         * Has no record tag, so any lookup by routeDetails gets null for this route.
         */
        object SETTINGS_ROUTE: TelmedexMyAccountRoute()
    }

    /**
     * Carries no message. Callers tell this case apart only by its type.
     */
    class TelmedexForbiddenAddressModificationException: Exception()
    /**
     * A distinct SuccessResult subtype, so address deletion can be handled apart from other
     * successes.
     */
    class TelmedexAddressDeletedResult: SuccessResult()

}
