/*
 * Defines the enrollment feature's contract: shared constants, the serializable hand-off and
 * view-state classes, route, result and type markers, and the interfaces for two parallel layered
 * chains. In the standard chain the view and presenter sit on top of a ViewModel that publishes
 * TelmedexEnrollViewState, and the UseCase and Repository expose the same four enroll and verify
 * calls as RxJava Completables. The quick chain works the same way with
 * TelmedexEnrollQuickViewState, except getCustomer returns a Single of TelmedexEnrollQuick. Both
 * view states implement ApplicationViewState through the stateNetwork and stateSync overrides.
 */
package com.talronor.clm.mobile.telmedex.enroll

import android.view.View
import com.talronor.clm.mobile.telmedex.enroll.data.model.TelmedexEnrollDataContract.Request.TelmedexEnrollData
import com.talronor.clm.mobile.telmedex.enroll.data.model.TelmedexEnrollDataContract.Request.TelmedexEnrollVerifyEmailData
import com.talronor.clm.mobile.telmedex.enroll.data.model.TelmedexEnrollDataContract.Request.TelmedexEnrollVerifyIdentifierData
import com.talronor.clm.mobile.telmedex.enroll.data.model.TelmedexEnrollDataContract.Request.TelmedexQuickEnrollData
import com.talronor.clm.mobile.telmedex.enroll.data.model.TelmedexEnrollQuickDataContract
import com.talronor.clm.mobile.telmedex.enroll.data.model.TelmedexEnrollQuickDataContract.TelmedexEnrollQuick
import com.talronor.clm.mobileapp.core.Architecture.LocalRepository
import com.talronor.clm.mobileapp.core.Architecture.Presenter
import com.talronor.clm.mobileapp.core.Architecture.Screen
import com.talronor.clm.mobileapp.core.Architecture.UseCase
import com.talronor.clm.mobileapp.core.Architecture.ViewModel
import com.talronor.clm.mobileapp.core.data.model.Attribute
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract.CurrencyData
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract.KeyValueData
import com.talronor.clm.mobileapp.core.data.model.ClmCoreDataContract.PrefixPhoneData
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.data.model.PasswordPolicy
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel.ApplicationViewState
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.SocialResultContract
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.presentation.dialog.BottomAuthMethodPanel.Route
import com.talronor.clm.mobileapp.core.util.components.CLMValidator
import com.talronor.clm.mobileapp.enroll.EnrollContract.EnrollPresenter
import com.talronor.clm.mobileapp.enroll.EnrollContract.EnrollView
import com.talronor.clm.mobileapp.enroll.data.EnrollRecordData
import com.talronor.clm.mobileapp.member.data.model.CustomerDetails
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.Serializable
import kotlin.text.Regex

interface TelmedexEnrollContract {

	companion object {
		/**
		 * The minimum age is kept as the string "18" rather than a number, so it fits the nullable
		 * String minimalAge field in TelmedexEnrollViewState without conversion.
		 */
		const val DEFAULT_MIN_AGE = "18"
		/**
		 * The three error codes are plain strings. RECAPTCHA_FAILED has no _ERROR_CODE suffix,
		 * unlike the other two.
		 */
		const val CUSTOMER_ALREADY_EXIST_ERROR_CODE = "CUSTOMER_ALREADY_EXIST"
		const val CUSTOMER_EMAIL_IS_NOT_UNIQUE_ERROR_CODE = "CUSTOMER_EMAIL_IS_NOT_UNIQUE"
		const val RECAPTCHA_FAILED = "RECAPTCHA_FAILED"
	}

	/**
	 * Every field except type defaults to null, so a Default enrollment can be built from the type
	 * alone. Only type and quickEnrollData are var, so those two can change after construction
	 * while the social fields stay fixed.
	 */
	data class TelmedexSocialOrQuickEnrollmentData(var type: TelmedexEnrollmentType,
												  val incompleteSocialResponse: SocialResultContract.IncompleteSocialResponse? = null,
												  val socialDomain: String? = null,
												  var quickEnrollData: TelmedexEnrollQuickDataContract.TelmedexEnrollQuick? = null,
												  val loginJsonData: String? = null) : Serializable

	/**
	 * Most downloaded lists and patterns are paired with a var downloadedX flag that starts false,
	 * so the state can show which lookups have arrived. Because copy() on a data class is shallow,
	 * every copy shares the same enrollData MutableMap instance. Writing to the map through one
	 * state is therefore seen by all its copies.
	 */
	data class TelmedexEnrollViewState(
			val customerId: String? = null,
			val firstName: String? = null,
			val lastName: String? = null,
			val prefix: String? = null,
			val phoneNumber: String? = null,
			val email: String? = null,
			val username: String? = null,
			val password: String? = null,
			val minimalAge: String? = null,
			var downloadedMinimalAge: Boolean = false,
			val titles: List<Dictionary> = emptyList(),
			var downloadedTitles: Boolean = false,
			val genders: List<Dictionary> = emptyList(),
			var downloadedGenders: Boolean = false,
			val captchaScores: List<Dictionary> = emptyList(),
			var downloadedCaptchaScores: Boolean = false,
			var firstOtpGenerated: Boolean = false,
			val countries: List<KeyValueData> = emptyList(),
			val nationality: List<KeyValueData> = emptyList(),
			var downloadedCountries: Boolean = false,
			val phonePrefixes: List<Dictionary> = emptyList(),
			val phonePrefixesSimple: List<PrefixPhoneData> = emptyList(),
			var downloadedPhonePrefixes: Boolean = false,
			val currencies: List<CurrencyData> = emptyList(),
			var downloadedCurrencies: Boolean = false,
			val emailPattern: String? = null,
			val emailRegex: Regex = CLMValidator.ALL_REGEX,
			var downloadedEmailPattern: Boolean = false,
			val phonePattern: String? = null,
			val phoneRegex: Regex = CLMValidator.NUMBER_REGEX,
			var downloadedPhonePattern: Boolean = false,
			val passwordPolicies: List<PasswordPolicy> = emptyList(),
			var downloadedPasswordPolicies: Boolean = false,
			val isDefaultPolicy: Boolean = false,
			var renderProgress: Boolean = true,
			val attributes: List<Attribute> = ArrayList(),
			var haveAttributes: Boolean = false,
			var enrollmentData: List<EnrollRecordData> = emptyList(),
			var otpToken: String? = null,
			val tacContent: String? = null,
			val tacVersion: Double? = null,
			val gdprContent: String? = null,
			val supportBiometric: Boolean = false,
			val customerDetails: TelmedexEnrollQuickDataContract.TelmedexEnrollQuick? = null,
			val languageIsoCode: String = "",
			val countryCode: String = "",
			val otpConfirmationToken: String? = "",
			val enrollData: MutableMap<String, String> = mutableMapOf(),
			val attributeError: Boolean = false,
			val errorMessage: String = "",
			val enrollError: Boolean = false,
			val enrollCompleted: Boolean = false,
			val enrollmentType: Int = 0,
			val otpAttempt: Int = 0,
			override val stateNetwork: String? = null,
			override val stateSync: String? = null,
	) : ApplicationViewState

	/**
	 * The type and route fields are var, so they can be set on an existing instance without
	 * building a copy.
	 */
	data class TelmedexEnrollQuickViewState(
			val customerDetails: CustomerDetails? = null,
			val customerQuickEnrollDetails: TelmedexEnrollQuickDataContract.TelmedexEnrollQuick? = null,
			val isLogged: Boolean = false,
			val isLoggedAsGuest: Boolean = false,
			var type: TelmedexQuickEnrollmentType? = null,
			var route: Route? = null,
			override val stateNetwork: String? = null,
			override val stateSync: String? = null
	) : ApplicationViewState

	/**
	 * The secondary constructor maps an EnrollRecordData to a code and value pair, taking id as
	 * code and value as value.
	 */
	data class TelmedexEnrollmentLocalAttribute(
			var code: String,
			var value: Any
	) : Serializable {
		constructor(enrollAttribute: EnrollRecordData) : this(enrollAttribute.id, enrollAttribute.value)
	}

	/**
	 * Because the class is sealed, a when over it can be exhaustive. LOGIN_BIOMETRIC_ROUTE is the
	 * only case that carries data, the login JSON string, so it is a class while the other cases
	 * are singleton objects.
	 */
	sealed class EnrollRoutes : Serializable {
		object LOGIN_ROUTE : EnrollRoutes()
		class LOGIN_BIOMETRIC_ROUTE(val loginDataJson: String) : EnrollRoutes()
		object ENROLL_PRIVACY_POLICY_ROUTE : EnrollRoutes()
		object TelmedexEnrollmentToHomeRoute : EnrollRoutes()
	}

	sealed class QuickEnrollRoutes : Serializable {
		/**
		 * This is the only quick route with a payload. It hands the fetched TelmedexEnrollQuick
		 * record on to the enroll screen.
		 */
		class QuickEnrollRouteEnroll(val data: TelmedexEnrollQuickDataContract.TelmedexEnrollQuick) : QuickEnrollRoutes()
		object QuickEnrollRouteEnrollClear : QuickEnrollRoutes()
		object QuickEnrollRouteLogin : QuickEnrollRoutes()
		object QuickEnrollRouteWalkthrought : QuickEnrollRoutes()
		object QuickEnrollRouteHome : QuickEnrollRoutes()
		object QuickEnrollmentToContactUsRoute : QuickEnrollRoutes()
	}

	//SuccessResults
	class TelmedexEnrollmentSuccessResult : SuccessResult()
	/**
	 * These SuccessResult subclasses have no members. Each one is told apart only by its class.
	 */
	class TelmedexEnrollmentAndLoginSuccess : SuccessResult()
	/**
	 * The quick-enrollment successes mirror the TelmedexQuickEnrollmentType cases. There are
	 * login, logged, blocked, closed and closed-with-continue variants.
	 */
	class TelmedexQuickEnrollmentSuccess : SuccessResult()
	class TelmedexQuickEnrollmentLoginSuccess : SuccessResult()
	class TelmedexQuickEnrollmentLoggedSuccess : SuccessResult()
	class TelmedexQuickEnrollmentBlockedSuccess : SuccessResult()
	class TelmedexQuickEnrollmentAccountClosedSuccess : SuccessResult()
	class TelmedexQuickEnrollmentAccountClosedWithContinueSuccess : SuccessResult()

	//ErrorResults
	class TelmedexQuickEnrollmentRetryError : ErrorResult("")

	/**
	 * Each object has a render method of matching name on TelmedexEnrollQuickView. For example,
	 * BlockedAccountView matches renderAccountBlockedView and RetryView matches renderRetryView.
	 * There are seven objects and seven such methods.
	 */
	sealed class TelmedexQuickEnrollmentType {
		object ClosedAccountView : TelmedexQuickEnrollmentType()
		object ClosedAccountWithContinueView : TelmedexQuickEnrollmentType()
		object BlockedAccountView : TelmedexQuickEnrollmentType()
		object LoginView : TelmedexQuickEnrollmentType()
		object LoggedView : TelmedexQuickEnrollmentType()
		object SuccessView : TelmedexQuickEnrollmentType()
		object RetryView : TelmedexQuickEnrollmentType()
	}

	/**
	 * Held in TelmedexSocialOrQuickEnrollmentData.type, which is a var, so a flow can switch its
	 * type after the data is built.
	 */
	sealed class TelmedexEnrollmentType {
		object Default : TelmedexEnrollmentType()
		object Social : TelmedexEnrollmentType()
		object Quick : TelmedexEnrollmentType()
	}

	//MVVM
	interface TelmedexEnrollRepository : LocalRepository {
		/**
		 * Each call returns a Completable, so success carries no value and a failure arrives as an
		 * error signal. verifyPromoterIdentifier and verifyIdentifier take the same
		 * TelmedexEnrollVerifyIdentifierData type.
		 */
		fun enroll(data: TelmedexEnrollData): Completable
		fun verifyEmail(email: TelmedexEnrollVerifyEmailData): Completable
		fun verifyPromoterIdentifier(identifier: TelmedexEnrollVerifyIdentifierData): Completable
		fun verifyIdentifier(identifier: TelmedexEnrollVerifyIdentifierData): Completable
	}

	/**
	 * This has the same four signatures as TelmedexEnrollRepository, so an implementation can
	 * forward each call unchanged.
	 */
	interface TelmedexEnrollUseCase : UseCase {
		fun enroll(data: TelmedexEnrollData): Completable
		fun verifyEmail(email: TelmedexEnrollVerifyEmailData): Completable
		fun verifyPromoterIdentifier(identifier: TelmedexEnrollVerifyIdentifierData): Completable
		fun verifyIdentifier(identifier: TelmedexEnrollVerifyIdentifierData): Completable
	}

	interface TelmedexEnrollViewModel : ViewModel<TelmedexEnrollViewState> {
		/**
		 * initialData and enrollmentData have the same type. The second can hold a different
		 * instance from the first.
		 */
		val initialData: TelmedexSocialOrQuickEnrollmentData
		val enrollmentData: TelmedexSocialOrQuickEnrollmentData

		fun getAttributes()
		fun requestOtp()
		fun onSmsCodeChanged(smsCode: String)
		fun validateOtp(token: String?)
		fun onSendAgainClicked()
		fun onVerifyClicked(token: String?)
		/**
		 * isFirst defaults to false, so a plain call is treated as a repeat send.
		 */
		fun onSendClicked(isFirst: Boolean = false)
		fun logFirebaseSignupStepEvent(currentStep: Int)
		/**
		 * All four parameters have defaults, so enroll() with no arguments passes a null token and
		 * false for isAgain, isFirst and captchaCheck.
		 */
		fun enroll(token: String? = null, isAgain: Boolean = false, isFirst: Boolean = false, captchaCheck: Boolean = false)
		fun onGenerateNewCodeClicked()
		fun login()
        fun setTermsAndConditionsState(accepted: Boolean)
        fun onAcceptTacClicked()
    }

	interface TelmedexEnrollPresenter : EnrollPresenter {
		val state: TelmedexEnrollViewState
		/**
		 * The result is a LinkedHashMap, which keeps insertion order. The step views therefore
		 * come back in the order generateEnrollSteps adds them.
		 */
		fun generateEnrollSteps(state: TelmedexEnrollViewState): LinkedHashMap<View, List<EnrollRecordData>>
		fun logFirebaseSignupStepEvent(currentStep: Int)
		fun setCountrySpinner()
		fun goToLoginScreen()
	}

	interface TelmedexEnrollView : EnrollView {
		fun setEnrollAttributes(state: TelmedexEnrollViewState)
		fun setValueForEditText(id: String, value: String)
		fun setValueForSwitch(id: String, value: Boolean)
		fun showBlankScreen(show: Boolean)
    }

	//MVVM
	interface TelmedexEnrollQuickRepository : LocalRepository {
		fun quickEnroll(data: TelmedexQuickEnrollData): Completable
		/**
		 * Returns a Single because the customer lookup yields exactly one TelmedexEnrollQuick or
		 * an error.
		 */
		fun getCustomer(token: String): Single<TelmedexEnrollQuick>
	}

	interface TelmedexEnrollQuickUseCase : UseCase {
		/**
		 * Unlike TelmedexEnrollQuickRepository.quickEnroll, this also takes customerId and a
		 * nullable token. The use case therefore receives more than it can pass to that repository
		 * method through the data argument alone.
		 */
		fun quickEnroll(data: TelmedexQuickEnrollData, customerId: String, token: String?): Completable
		fun getCustomer(token: String): Single<TelmedexEnrollQuick>
	}

	interface TelmedexEnrollQuickViewModel : ViewModel<TelmedexEnrollQuickViewState> {
		fun getCustomerInfo()
		fun performFacebookEnroll()
		fun performGoogleEnroll()
		fun performFacebookLogin()
		fun performGoogleLogin()
		fun retry()
		/**
		 * Takes a CLMFirebase standard event and signup option, so callers pick from those enums
		 * rather than passing free strings.
		 */
		fun logFirebaseAuthEvent(eventName: CLMFirebase.StandardEvents, signupOption: CLMFirebase.SignupOption)
	}

	interface TelmedexEnrollQuickPresenter : Presenter {
		fun onBackPressed()
	}

	interface TelmedexEnrollQuickView : Screen<TelmedexEnrollQuickPresenter>, BaseView {
		/**
		 * render takes the whole state, while the specific render methods below each take the same
		 * state type for one outcome view.
		 */
		fun render(state: TelmedexEnrollQuickViewState)
		fun hideViewAndShowProgress()
		fun renderRetryView(state: TelmedexEnrollQuickViewState)
		fun renderLoggedView(state: TelmedexEnrollQuickViewState)
		fun renderLoginView(state: TelmedexEnrollQuickViewState)
		fun renderSuccessView(state: TelmedexEnrollQuickViewState)
		fun renderAccountClosedView(state: TelmedexEnrollQuickViewState)
		fun renderAccountClosedWithContinueView(state: TelmedexEnrollQuickViewState)
		fun renderAccountBlockedView(state: TelmedexEnrollQuickViewState)
		/**
		 * The close and action presses are exposed as Observable<Any> streams, so the presenter
		 * subscribes to them instead of being called back.
		 */
		fun onClosePressed(): Observable<Any>
		fun onActionPressed(): Observable<Any>
	}
}
