/*
 * Logs analytics events after first refreshing the user properties sent with them. Each public log
 * overload subscribes to prepareUserParameters. That method zips six use-case streams and, inside
 * the zip function, pushes a map of user properties to the analytics service under the customer
 * id. Only when the zip emits does the overload build or reuse a Bundle and log the event, so the
 * properties are set before the event is sent. The private helpers turn raw customer attributes,
 * dates and the stored email into the strings that map carries.
 */
package com.talronor.clm.mobile.telmedex.analytics

import android.app.Application
import android.location.Geocoder
import android.os.Bundle
import com.talronor.clm.mobile.telmedex.balance.TelmedexBalanceContract
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.transactions.TelmedexTransactionsContract
import com.talronor.clm.mobile.telmedex.util.TelmedexSharedPreferenceUtil
import com.talronor.clm.mobileapp.core.data.model.Attribute
import com.talronor.clm.mobileapp.core.data.model.realm.Attribute as RealmAttribute
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Locale
import kotlin.math.absoluteValue
import org.joda.time.DateTime
import org.joda.time.Years

/**
 * Needs the Application for three things: its injector supplies every collaborator, its
 * application context feeds the geocoder, and its base context is used to read the stored email.
 */
class TelmedexFirebase(val app: Application) {

    /**
     * Strings reported for SOFT_INAPP_RATING_SENT; only an attribute value of exactly "1" maps to
     * TRUE.
     */
    private val TRUE = "True"
    private val FALSE = "False"
    /**
     * One-based positions of the device token properties, each reduced by one to index the
     * 36-character chunks of the mobile id. For example, an 80-character id gives chunks of 36, 36
     * and 8, so tokens 1 to 3 are set and tokens 4 and 5 are null. An empty id gives no chunks, so
     * every token is null.
     */
    private val DEVICE_TOKEN_1_VALUE = 1
    private val DEVICE_TOKEN_2_VALUE = 2
    private val DEVICE_TOKEN_3_VALUE = 3
    private val DEVICE_TOKEN_4_VALUE = 4
    private val DEVICE_TOKEN_5_VALUE = 5
    /**
     * Reported as USER_EMAIL when the email attribute is missing or empty.
     */
    private val VALUE_NOT_SET = "value_not_set"
    private val DETRACTOR = "Detractor"
    private val PROMOTER = "Promoter"
    private val GUEST_LOGIN_STATUS = "guest"
    private val LOGGED_IN_LOGIN_STATUS = "loggedin"
    /**
     * Code under which the stored email is appended to the attribute list and later looked up for
     * hashing.
     */
    private val USER_EMAIL_CODE = "USER_EMAIL"

    /**
     * Every collaborator is resolved once, at construction, through the Kodein injector, so
     * building this class requires each binding to exist.
     */
    private val analytics: ClmAnalytics = app.injector().instance<ClmAnalytics>()
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = app.injector().instance<TelmedexMemberContract.TelmedexMemberUseCase>()
    private val balanceUseCase: TelmedexBalanceContract.TelmedexBalanceUseCase = app.injector().instance<TelmedexBalanceContract.TelmedexBalanceUseCase>()
    private val tierUseCase: TelmedexMemberContract.TelmedexTierUseCase = app.injector().instance<TelmedexMemberContract.TelmedexTierUseCase>()
    private val userUseCase: UserContract.UserUseCase = app.injector().instance<UserContract.UserUseCase>()
    private val transactionUseCase: TelmedexTransactionsContract.TelmedexTransactionUseCase = app.injector().instance<TelmedexTransactionsContract.TelmedexTransactionUseCase>()
    private val locationUseCase: TelmedexLocationContract.TelmedexLocationUseCase = app.injector().instance<TelmedexLocationContract.TelmedexLocationUseCase>()
    /**
     * Built with the device's default locale and passed to the country-code lookup on every
     * preparation.
     */
    private val geocoder: Geocoder = Geocoder(app.applicationContext, Locale.getDefault())

    /**
     * Logs a single string parameter once the user properties have been pushed.
     */
    fun log(event: CLMFirebase.StandardEvents, firebaseParameter: CLMFirebase.Parameters, firebaseParameterValue: String) {
        val compositeDisposable = CompositeDisposable()
        // Each call gets its own CompositeDisposable. Disposing it on the first emission means
        // later emissions of the zipped streams do not log the event again. Errors are swallowed,
        // so a failure in any source means the event is never logged.
        prepareUserParameters().subscribeBy(
                onNext = {
                    analytics.logEvent(event.value, prepareEventParameter(firebaseParameter, firebaseParameterValue))
                    compositeDisposable.dispose()
                },
                onError = { }
        ).addTo(compositeDisposable)
    }

    /**
     * Same flow as the single-parameter overload, but it converts every map entry into a Bundle
     * string.
     */
    fun log(event: CLMFirebase.StandardEvents, firebaseParameters: Map<CLMFirebase.Parameters, String>) {
        val compositeDisposable = CompositeDisposable()
        prepareUserParameters().subscribeBy(
                onNext = {
                    analytics.logEvent(event.value, prepareEventParameters(firebaseParameters))
                    compositeDisposable.dispose()
                },
                onError = { }
        ).addTo(compositeDisposable)
    }

    /**
     * Logs the caller's Bundle as given, once the user properties have been pushed.
     */
    fun log(event: CLMFirebase.EnhancedEvents, firebaseParameters: Bundle) {
        val compositeDisposable = CompositeDisposable()
        prepareUserParameters().subscribeBy(
                onNext = {
                    analytics.logEvent(event.value, firebaseParameters)
                    compositeDisposable.dispose()
                },
                onError = { }
        ).addTo(compositeDisposable)
    }

    /**
     * Adds one string parameter to the caller's own Bundle before logging, so that Bundle is
     * changed after this call.
     */
    fun log(event: CLMFirebase.EnhancedEvents, firebaseParameters: Bundle, firebaseParameter: CLMFirebase.Parameters, firebaseParameterValue: String) {
        val compositeDisposable = CompositeDisposable()
        prepareUserParameters().subscribeBy(
                onNext = {
                    firebaseParameters.putString(firebaseParameter.value, firebaseParameterValue)
                    analytics.logEvent(event.value, firebaseParameters)
                    compositeDisposable.dispose()
                },
                onError = { }
        ).addTo(compositeDisposable)
    }

    /**
     * Observables.zip emits only after all six sources have each emitted, pairing their nth
     * values. The setUserProperties call runs as a side effect of each emission. The Boolean it
     * emits only signals that this work is done.
     */
    private fun prepareUserParameters(): Observable<Boolean> {
        return Observables.zip(memberUseCase.getCustomer(),
                balanceUseCase.getTotalHouseholdPointsBalance(),
                balanceUseCase.getMobileValue(),
                tierUseCase.getCustomerTier(),
                transactionUseCase.getTransactions(),
                locationUseCase.getCurrentCountryCode(geocoder))
        { memberDetails, numberOfPoints, pointValue, customerTier, transactions, countryCode ->
            val customerDetails = memberDetails.value as? TelmedexMemberDataContract.TelmedexCustomerDetails
            
            // The mobile id is split into 36-character parts, one per device token property
            val deviceTokenList = customerDetails?.mobileId?.chunked(36)?.takeIf { it.isNotEmpty() }
            
            // Three separate copies of the customer's attributes are built as RealmAttribute
            // lists. With no customer details or no attributes, a list stays empty and the
            // matching helper falls back to its default string.
            val userPropertiesWithSoftInAppRatingSent = ArrayList<Attribute>()
            customerDetails?.attributes?.map { RealmAttribute(code = it.code, value = it.value) }
                    ?.let { userPropertiesWithSoftInAppRatingSent.addAll(it) }
            val userPropertiesWithHappinessProfile = ArrayList<Attribute>()
            customerDetails?.attributes?.map { RealmAttribute(code = it.code, value = it.value) }
                    ?.let { userPropertiesWithHappinessProfile.addAll(it) }
            val userPropertiesWithHashedEmail = ArrayList<Attribute>()
            // Read from shared preferences on every preparation, so the hashed email reflects the
            // latest stored value.
            val userEmail = TelmedexSharedPreferenceUtil.getEmailFromSharedPreferences(app.baseContext)
            customerDetails?.attributes?.map { RealmAttribute(code = it.code, value = it.value) }
                    ?.let { userPropertiesWithHashedEmail.addAll(it) }
            // Appended after the customer's own attributes, so if those already hold a USER_EMAIL
            // code, getHashedEmail finds that one first.
            userPropertiesWithHashedEmail.add(RealmAttribute(code = USER_EMAIL_CODE, value = userEmail!!))

            // Values may be null. Expressions that end in toString() on a nullable receiver, such
            // as the permissions and employee flags, yield the text "null" when the customer
            // details are missing.
            val userProperties: Map<CLMFirebase.UserProperties, String?> = mapOf(
                    CLMFirebase.UserProperties.LOGIN_STATUS to getLoginStatus(),
                    CLMFirebase.UserProperties.SIGNUP_METHOD to customerDetails?.signupMethod,
                    CLMFirebase.UserProperties.USER_TIER to customerTier.value?.name,
                    CLMFirebase.UserProperties.GENDER to customerDetails?.gender,
                    CLMFirebase.UserProperties.AGE_BRACKET to customerDetails?.birthDate?.let { getAgeBracket(it) },
                    CLMFirebase.UserProperties.COUNTRY_ORIGIN to customerDetails?.address?.country,
                    CLMFirebase.UserProperties.CURRENCY to customerDetails?.currency,
                    CLMFirebase.UserProperties.TOTAL_POINTS to numberOfPoints.toString(),
                    CLMFirebase.UserProperties.POINTS_VALUE to pointValue.value?.moneyAmount.toString(),
                    CLMFirebase.UserProperties.EMAIL_OPT_IN to customerDetails?.permissions?.email.toString(),
                    CLMFirebase.UserProperties.SMS_OPT_IN to customerDetails?.permissions?.sms.toString(),
                    CLMFirebase.UserProperties.GPS_OPT_IN to locationUseCase.isLocationPermissionGranted().toString(),
                    CLMFirebase.UserProperties.IS_EMPLOYEE to customerDetails?.employee.toString(),
                    CLMFirebase.UserProperties.TRANSACTION_COUNT to transactions.size.toString(),
                    CLMFirebase.UserProperties.USER_LOCATION to countryCode,
                    CLMFirebase.UserProperties.USER_LANGUAGE to customerDetails?.language,
                    CLMFirebase.UserProperties.DEVICE_TOKEN_1 to deviceTokenList?.getOrNull(DEVICE_TOKEN_1_VALUE - 1),
                    CLMFirebase.UserProperties.DEVICE_TOKEN_2 to deviceTokenList?.getOrNull(DEVICE_TOKEN_2_VALUE - 1),
                    CLMFirebase.UserProperties.DEVICE_TOKEN_3 to deviceTokenList?.getOrNull(DEVICE_TOKEN_3_VALUE - 1),
                    CLMFirebase.UserProperties.DEVICE_TOKEN_4 to deviceTokenList?.getOrNull(DEVICE_TOKEN_4_VALUE - 1),
                    CLMFirebase.UserProperties.DEVICE_TOKEN_5 to deviceTokenList?.getOrNull(DEVICE_TOKEN_5_VALUE - 1),
                    CLMFirebase.UserProperties.SOFT_INAPP_RATING_SENT to getSoftInAppRatingSent(userPropertiesWithSoftInAppRatingSent),
                    CLMFirebase.UserProperties.HAPPINESS_PROFILE to getHappinessProfile(userPropertiesWithHappinessProfile),
                    CLMFirebase.UserProperties.USER_EMAIL to getHashedEmail(userPropertiesWithHashedEmail))
            // The user id is the customer id's string form, which becomes "null" when no customer
            // details were returned.
            analytics.setUserProperties(customerDetails?.id.toString(), userProperties)
            true
        }
    }

    /**
     * Returns "loggedin" or "guest" according to the user use case's current state.
     */
    private fun getLoginStatus(): String {
        return if (userUseCase.isLogged()) LOGGED_IN_LOGIN_STATUS else GUEST_LOGIN_STATUS
    }

    /**
     * Uses the first attribute with the matching code; a missing attribute counts as not sent.
     */
    private fun getSoftInAppRatingSent(userPropertiesWithSoftInAppRatingSent: List<Attribute>): String {
        val softInAppRatingSent = userPropertiesWithSoftInAppRatingSent.firstOrNull { it.code == "SOFT_INAPP_RATING_SENT" }
        return if (softInAppRatingSent?.value == "1") {
            TRUE
        } else {
            FALSE
        }
    }

    /**
     * Only the exact lowercase value "true" yields Promoter; a missing attribute or any other
     * value yields Detractor.
     */
    private fun getHappinessProfile(userPropertiesWithHappinessProfile: List<Attribute>): String {
        val happinessProfile = userPropertiesWithHappinessProfile.firstOrNull { it.code == "HAPPINESS_PROFILE" }
        return if (happinessProfile?.value == "true") {
            PROMOTER
        } else {
            DETRACTOR
        }
    }

    /**
     * Uses the first USER_EMAIL entry in list order and hashes it only when its value is neither
     * null nor empty.
     */
    private fun getHashedEmail(userPropertiesWithHashedEmail: List<Attribute>): String {
        val email = userPropertiesWithHashedEmail.firstOrNull { it.code == USER_EMAIL_CODE }?.value
        return if (email.isNullOrEmpty()) {
            VALUE_NOT_SET
        } else {
            hashEmail(email)
        }
    }

    /**
     * Trims the email and lowercases it with Locale.ROOT, so differences in case or surrounding
     * spaces give the same hash. The 128-bit MD5 digest is read as a positive BigInteger and
     * printed in hex. Padding to 32 characters restores leading zeros, so a digest starting with
     * byte 0x0a still gives a 32-character string.
     */
    private fun hashEmail(email: String): String {
        val md = MessageDigest.getInstance("MD5")
        return BigInteger(1, md.digest(email.trim().toLowerCase(Locale.ROOT).toByteArray()))
                .toString(16)
                .padStart(32, '0')
    }

    /**
     * Counts whole years between the parsed date and now and takes the absolute value, so a future
     * date is counted the same way. For example, someone born 30 years and 11 months ago counts as
     * 30 and falls in "25-39"; exactly 65 or more goes to "65+".
     */
    private fun getAgeBracket(birthDate: String): String {
        val date = Years.yearsBetween(DateTime.parse(birthDate), DateTime.now()).years.absoluteValue
        return when (date) {
            in 0..24 -> "-25"
            in 25..39 -> "25-39"
            in 40..54 -> "40-54"
            in 55..64 -> "55-64"
            else -> "65+"
        }
    }

    /**
     * Wraps one parameter in a new Bundle, using the parameter's value string as the key.
     */
    private fun prepareEventParameter(firebaseParameter: CLMFirebase.Parameters, firebaseParameterValue: String): Bundle {
        val eventParameters = Bundle()
        eventParameters.putString(firebaseParameter.value, firebaseParameterValue)
        return eventParameters
    }

    /**
     * Copies each entry into a new Bundle under its parameter's value string; an empty map gives
     * an empty Bundle.
     */
    private fun prepareEventParameters(firebaseParameters: Map<CLMFirebase.Parameters, String>): Bundle {
        val eventParameters = Bundle()
        firebaseParameters.forEach { parameter ->
            eventParameters.putString(parameter.key.value, parameter.value)
        }
        return eventParameters
    }

}
